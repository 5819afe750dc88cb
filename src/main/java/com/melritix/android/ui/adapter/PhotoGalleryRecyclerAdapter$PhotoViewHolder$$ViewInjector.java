/*
 * Binds the five fields of the gallery's photo holder to the views found in source, casting where
 * the field type needs it, and sets all five back to null in reset.
 */
package com.melritix.android.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class PhotoGalleryRecyclerAdapter$PhotoViewHolder$$ViewInjector {
  /**
   * Each lookup must succeed; the quoted field name is the description findRequiredView reports
   * for a missing view.
   */
  public static void inject(ButterKnife.Finder finder, final PhotoGalleryRecyclerAdapter.PhotoViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.post_photo_container, "field 'photoContainer'");
    target.photoContainer = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.post_photo_view, "field 'photoView'");
    target.photoView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.delete_photo_button, "field 'deleteButton'");
    target.deleteButton = (ImageView) view;
    // photoBackground and selectedPhotoView are stored without a cast because the holder declares
    // them as plain View.
    view = finder.findRequiredView(source, R.id.post_photo_background, "field 'photoBackground'");
    target.photoBackground = view;
    view = finder.findRequiredView(source, R.id.post_photo_selected_line, "field 'selectedPhotoView'");
    target.selectedPhotoView = view;
  }

  public static void reset(PhotoGalleryRecyclerAdapter.PhotoViewHolder target) {
    target.photoContainer = null;
    target.photoView = null;
    target.deleteButton = null;
    target.photoBackground = null;
    target.selectedPhotoView = null;
  }
}
