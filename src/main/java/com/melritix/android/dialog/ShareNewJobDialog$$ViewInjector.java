/*
 * Binds ShareNewJobDialog's views from a layout source. inject stores the Facebook and Twitter
 * buttons on the dialog and sets each one's click listener to call the matching share method.
 * reset nulls both buttons. Each button is both a stored field and a click target, so a single
 * lookup serves both.
 */
package com.melritix.android.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class ShareNewJobDialog$$ViewInjector
{
  public static void inject (ButterKnife.Finder finder, final ShareNewJobDialog target, Object source)
  {

    View view;
    view = finder.findRequiredView(source, R.id.share_new_job_facebook_button, "field 'shareOnFacebookButton' and method 'onShareOnFacebook'");
    target.shareOnFacebookButton = (Button) view;

    // The listener goes on the same view that was just stored, before view is reassigned to the
    // Twitter button.
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View p0)
      {
        target.onShareOnFacebook();
      }
    });

    view = finder.findRequiredView(source, R.id.share_new_job_twitter_button, "field 'shareOnTwitterButton' and method 'onShareOnTwitter'");
    target.shareOnTwitterButton = (Button) view;

    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View p0)
      {
        target.onShareOnTwitter();
      }
    });
  }

  public static void reset (ShareNewJobDialog target)
  {

    target.shareOnFacebookButton = null;

    target.shareOnTwitterButton = null;
  }
}
