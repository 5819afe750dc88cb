/*
 * Dialog that offers to share a job on Facebook or Twitter. Each button disables itself and sends
 * an authenticated GET for the job's share options. The response listener, created with the chosen
 * platform, re-enables that same button. On success it starts the Facebook share activity or the
 * tweet screen with the options; on failure it shows the error. The job id comes from the
 * arguments set by newInstance.
 */
package com.melritix.android.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.melritix.android.R;
import com.melritix.android.activity.ShareToFacebookActivity;
import com.melritix.android.http.RequestListener;
import com.melritix.android.http.Urls;
import com.melritix.android.http.parser.Parser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.model.domain.JobShareOptions;
import com.melritix.android.ui.fragments.BaseDialogFragment;
import com.melritix.android.ui.fragments.NetworkComponent;
import com.melritix.android.util.ErrorUtils;
import com.melritix.android.util.TwitterUtils;

public class ShareNewJobDialog extends BaseDialogFragment implements NetworkComponent {

  private static final String KEY_JOB_ID = "key_job_id";
  /**
   * Platform codes given to the listener; any value other than FACEBOOK is handled as Twitter.
   */
  private static final int FACEBOOK = 0;
  private static final int TWITTER = 1;

  /**
   * The job id read from the arguments in onCreate and used to build the share-options URL.
   */
  private String sharedJobId;

  @InjectView(R.id.share_new_job_facebook_button)
  Button shareOnFacebookButton;
  @InjectView(R.id.share_new_job_twitter_button)
  Button shareOnTwitterButton;

  public static ShareNewJobDialog newInstance(String jobId) {
    ShareNewJobDialog frag = new ShareNewJobDialog();
    Bundle args = new Bundle();
    args.putString(KEY_JOB_ID, jobId);
    frag.setArguments(args);
    return frag;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NO_TITLE, R.style.DialogStyle);
    sharedJobId = getArguments().getString(KEY_JOB_ID);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    getDialog().getWindow().setBackgroundDrawableResource(R.drawable.dialog_background_purple);
    return inflater.inflate(R.layout.dialog_share_new_job, container, false);
  }

  @OnClick(R.id.share_new_job_facebook_button)
  public void onShareOnFacebook() {
    // The button stays disabled until the reply arrives, so repeated taps cannot queue duplicate
    // requests for the same platform.
    shareOnFacebookButton.setEnabled(false);
    makeGetJobShareOptionsRequest(FACEBOOK);
  }

  @OnClick(R.id.share_new_job_twitter_button)
  public void onShareOnTwitter() {
    shareOnTwitterButton.setEnabled(false);
    makeGetJobShareOptionsRequest(TWITTER);
  }

  /**
   * The parsed JobShareOptions reaches the listener, which remembers sharePlatform and picks the
   * branch from it.
   */
  private void makeGetJobShareOptionsRequest(int sharePlatform) {
    ApiRequest<JobShareOptions> apiRequest = new ApiRequest<>(Request.Method.GET,
        Urls.getJobShareOptions(sharedJobId), new GetJobShareOptionsListener(sharePlatform),
        new Parser<>(JobShareOptions.class));
    // The request is queued with authentication added, and the listener is called when it
    // finishes.
    getRequestQueue().add(apiRequest.withAuth());
  }

  /**
   * An inner class, so it can reach this dialog's buttons and activity. It keeps the platform that
   * started the request so that only that button is re-enabled.
   */
  private class GetJobShareOptionsListener implements RequestListener<JobShareOptions> {

    private int sharePlatform;

    public GetJobShareOptionsListener(int sharePlatform) {

      this.sharePlatform = sharePlatform;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
      // The button is re-enabled before the error is shown, so the user can retry on the same
      // platform.
      if (sharePlatform == FACEBOOK) {
        shareOnFacebookButton.setEnabled(true);
      } else {
        shareOnTwitterButton.setEnabled(true);
      }
      ErrorUtils.showErrorMsg(getActivity(), error);
    }

    @Override
    public void onResponse(JobShareOptions response) {
      // The button is re-enabled before the share screen starts, so returning to the dialog allows
      // another share.
      if (sharePlatform == FACEBOOK) {
        shareOnFacebookButton.setEnabled(true);
        ShareToFacebookActivity.startShare(getActivity(), response);
      } else {
        shareOnTwitterButton.setEnabled(true);
        TwitterUtils.startTweetUi(getActivity(), response);
      }
    }
  }

}
