/*
 * Binds FeedCreatePostFragment's view fields to views looked up by id in source through
 * ButterKnife's Finder, and routes clicks on the add-multiple-photos layout to
 * onAddMultiplePhotos. reset nulls the same six fields so the fragment keeps no references to
 * views that have been torn down.
 */
package com.melritix.android.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.melritix.android.R;
import com.melritix.android.ui.widgets.SlidingUpPanelLayout;

public class FeedCreatePostFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FeedCreatePostFragment target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source; the quoted text names the field,
    // and the method for the click-bound view, in that failure.
    view = finder.findRequiredView(source, R.id.post_photo_layout, "field 'postPhotoLayout'");
    target.postPhotoLayout = (RelativeLayout) view;

    view = finder.findRequiredView(source, R.id.post_photo_view, "field 'postPhotoView'");
    target.postPhotoView = (ImageView) view;

    view = finder.findRequiredView(source, R.id.create_post_fragment_panel, "field 'slidingPanel'");
    target.slidingPanel = (SlidingUpPanelLayout) view;

    view = finder.findRequiredView(source, R.id.photo_gallery_list, "field 'multiplePhotosList'");
    target.multiplePhotosList = (RecyclerView) view;

    view = finder.findRequiredView(source, R.id.multiple_photos_layout, "field 'addMultiplePhotosLayout' and method 'onAddMultiplePhotos'");
    target.addMultiplePhotosLayout = (RelativeLayout) view;
    // The listener captures target, which is why the parameter is final; it calls back into the
    // fragment on every click of this layout.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View view) {
          target.onAddMultiplePhotos();
        }
      });

    view = finder.findRequiredView(source, R.id.gallery_layout, "field 'galleryLayout'");
    target.galleryLayout = (RelativeLayout) view;
  }

  /**
   * Must clear every field that inject assigns, so a view added to inject needs a matching line
   * here.
   */
  public static void reset(FeedCreatePostFragment target) {
    target.postPhotoLayout = null;
    target.postPhotoView = null;
    target.slidingPanel = null;
    target.multiplePhotosList = null;
    target.addMultiplePhotosLayout = null;
    target.galleryLayout = null;
  }
}
