/*
 * Binds the four views of a followed-user row into its holder, and clears them again in reset.
 * Each view is looked up by id in the source and cast to the field's type, so a layout without one
 * of these ids makes inject fail with an error that names the field.
 */
package com.melritix.android.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class OthersActivityRecyclerAdapter$FollowUserViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OthersActivityRecyclerAdapter.FollowUserViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.others_activity_follow_user_from_picture, "field 'userPicture'");
    target.userPicture = (ImageView) view;
    view = finder.findRequiredView(source, R.id.others_activity_follow_user_timestamp, "field 'dateTextView'");
    target.dateTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.others_activity_follow_user_details, "field 'detailsTextView'");
    target.detailsTextView = (TextView) view;
    // These are follow-user ids, unlike the generic ones in the like, location and new-post rows,
    // because this row has a layout of its own.
    view = finder.findRequiredView(source, R.id.others_activity_follow_user_list, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
  }

  public static void reset(OthersActivityRecyclerAdapter.FollowUserViewHolder target) {
    target.userPicture = null;
    target.dateTextView = null;
    target.detailsTextView = null;
    target.recyclerView = null;
  }
}
