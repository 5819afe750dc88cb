/*
 * ButterKnife binder for OthersActivityPhotosRecyclerAdapter.PhotoViewHolder. inject assigns the
 * photo and pin ImageViews found by id, and reset nulls both fields.
 */
package com.melritix.android.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class OthersActivityPhotosRecyclerAdapter$PhotoViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OthersActivityPhotosRecyclerAdapter.PhotoViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.grid_photo_image, "field 'photo'");
    target.photo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.grid_photo_pin, "field 'locationPin'");
    target.locationPin = (ImageView) view;
  }

  public static void reset(OthersActivityPhotosRecyclerAdapter.PhotoViewHolder target) {
    target.photo = null;
    target.locationPin = null;
  }
}
