/*
 * Binds the holder's userPicture field to the followed_user_picture view found in source, casting
 * it to ImageView; reset sets that field back to null.
 */
package com.melritix.android.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class OthersActivityUsersRecyclerAdapter$UserViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OthersActivityUsersRecyclerAdapter.UserViewHolder target, Object source) {
    View view;
    // The quoted field name is the description findRequiredView reports when the view is not
    // present.
    view = finder.findRequiredView(source, R.id.followed_user_picture, "field 'userPicture'");
    target.userPicture = (ImageView) view;
  }

  public static void reset(OthersActivityUsersRecyclerAdapter.UserViewHolder target) {
    target.userPicture = null;
  }
}
