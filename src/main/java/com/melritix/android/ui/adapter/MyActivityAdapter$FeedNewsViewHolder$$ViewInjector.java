/*
 * Binds the five view fields of MyActivityAdapter.FeedNewsViewHolder from a row view, and reset
 * clears them again. inject looks up each id with findRequiredView, which uses the description
 * string in its failure message when the view is missing. It then casts the view to the field's
 * type. reset sets every field to null, so the holder stops referencing the row's views.
 */
package com.melritix.android.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class MyActivityAdapter$FeedNewsViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.melritix.android.ui.adapter.MyActivityAdapter.FeedNewsViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.news_user_picture, "field 'newsUserPicture'");
    // The cast throws if the layout puts a widget of another type under this id.
    target.newsUserPicture = (ImageView) view;
    view = finder.findRequiredView(source, R.id.news_image_picture, "field 'newsImagePicture'");
    target.newsImagePicture = (ImageView) view;
    view = finder.findRequiredView(source, R.id.news_image_button, "field 'newsImageButton'");
    target.newsImageButton = (ImageView) view;
    view = finder.findRequiredView(source, R.id.news_username_text_view, "field 'newsUsernameTextView'");
    target.newsUsernameTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.news_details_text_view, "field 'newsDetailsTextView'");
    target.newsDetailsTextView = (TextView) view;
  }

  public static void reset(com.melritix.android.ui.adapter.MyActivityAdapter.FeedNewsViewHolder target) {
    target.newsUserPicture = null;
    target.newsImagePicture = null;
    target.newsImageButton = null;
    target.newsUsernameTextView = null;
    target.newsDetailsTextView = null;
  }
}
