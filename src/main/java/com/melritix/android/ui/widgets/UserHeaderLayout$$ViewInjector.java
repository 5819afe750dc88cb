/*
 * Looks up the fifteen views of a UserHeaderLayout by resource id and sends clicks on four of them
 * to the layout's own methods. Each view it finds is cast to its field's type, and a missing id
 * makes findRequiredView fail with the quoted description. Clicks on the follow layout, the
 * followers count, the following count and the edit button call onFollow, onFollowersButtonClick,
 * onFollowingButtonClick and onEditButtonClicked. Those handlers then pass the click to the
 * layout's listener when one is set. reset nulls every bound field but does not remove the click
 * listeners from the views.
 */
package com.melritix.android.ui.widgets;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.viewpagerindicator.CirclePageIndicator;
import com.melritix.android.R;

public class UserHeaderLayout$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UserHeaderLayout target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.follow_user_text, "field 'followUserText'");
    target.followUserText = (TextView) view;
    // target is final so the anonymous listeners can capture it; every click reaches the layout
    // instance that was bound here.
    view = finder.findRequiredView(source, R.id.uhl_tb_follow, "field 'followUserLayout' and method 'onFollow'");
    target.followUserLayout = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onFollow();
        }
      });
    view = finder.findRequiredView(source, R.id.uhl_tv_followers, "field 'followers' and method 'onFollowersButtonClick'");
    target.followers = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onFollowersButtonClick();
        }
      });
    view = finder.findRequiredView(source, R.id.uhl_tv_following, "field 'following' and method 'onFollowingButtonClick'");
    target.following = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onFollowingButtonClick();
        }
      });
    view = finder.findRequiredView(source, R.id.uhl_tv_posts, "field 'posts'");
    target.posts = (TextView) view;
    view = finder.findRequiredView(source, R.id.uhl_tv_name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.uhl_iv_profile_image, "field 'profileImage'");
    target.profileImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.uhl_tv_bio, "field 'bio'");
    target.bio = (TextView) view;
    view = finder.findRequiredView(source, R.id.uhl_tv_link, "field 'link'");
    target.link = (TextView) view;
    view = finder.findRequiredView(source, R.id.uhl_tv_location, "field 'location'");
    target.location = (TextView) view;
    view = finder.findRequiredView(source, R.id.uhl_btn_edit, "field 'editButton' and method 'onEditButtonClicked'");
    target.editButton = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onEditButtonClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.uhl_vp_pager, "field 'pager'");
    target.pager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = (CirclePageIndicator) view;
    view = finder.findRequiredView(source, R.id.uhl_ll_stats, "field 'stats'");
    target.stats = (LinearLayout) view;
    // separator is stored as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.uhl_view_separator, "field 'separator'");
    target.separator = view;
  }

  /**
   * Only the field references are cleared; the listeners set in inject stay on the views and still
   * point to target.
   */
  public static void reset(UserHeaderLayout target) {
    target.followUserText = null;
    target.followUserLayout = null;
    target.followers = null;
    target.following = null;
    target.posts = null;
    target.name = null;
    target.profileImage = null;
    target.bio = null;
    target.link = null;
    target.location = null;
    target.editButton = null;
    target.pager = null;
    target.indicator = null;
    target.stats = null;
    target.separator = null;
  }
}
