/*
 * Binds the addPhotoView field of the gallery's add-photo holder to the add_photo_view view found
 * in source, casting it to ImageView; reset sets the field back to null.
 */
package com.melritix.android.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class PhotoGalleryRecyclerAdapter$AddPhotoViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PhotoGalleryRecyclerAdapter.AddPhotoViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.add_photo_view, "field 'addPhotoView'");
    target.addPhotoView = (ImageView) view;
  }

  public static void reset(PhotoGalleryRecyclerAdapter.AddPhotoViewHolder target) {
    target.addPhotoView = null;
  }
}
