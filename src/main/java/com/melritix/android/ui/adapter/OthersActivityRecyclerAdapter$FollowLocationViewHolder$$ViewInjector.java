/*
 * Binds the picture, timestamp, details and nested list views of a followed-location row into its
 * holder, and clears them again in reset. Each view is looked up by id in the source and cast to
 * the field's type. The lookup fails with an error naming the field if an id is absent.
 */
package com.melritix.android.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class OthersActivityRecyclerAdapter$FollowLocationViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OthersActivityRecyclerAdapter.FollowLocationViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.others_activity_from_picture, "field 'userPicture'");
    target.userPicture = (ImageView) view;
    view = finder.findRequiredView(source, R.id.others_activity_timestamp, "field 'dateTextView'");
    target.dateTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.others_activity_details, "field 'detailsTextView'");
    target.detailsTextView = (TextView) view;
    // The followed-location row uses the same generic ids as the like and new-post rows, because
    // all three inflate one shared layout.
    view = finder.findRequiredView(source, R.id.others_activity_list, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
  }

  public static void reset(OthersActivityRecyclerAdapter.FollowLocationViewHolder target) {
    target.userPicture = null;
    target.dateTextView = null;
    target.detailsTextView = null;
    target.recyclerView = null;
  }
}
