/*
 * Shows one job as a chat list plus a control bar, and runs the job's actions against the server.
 * The job comes from the arguments, or from saved state after recreation, and it is refetched on
 * every onStart. Each action posts an authenticated ApiRequest parsed into a VisorJob. Most
 * success listeners replace job, call updateView and tell a JobUpdatesCallback host. Every failure
 * only hides progress and shows an error, leaving job unchanged. Progress is shown in the action
 * bar, so the host must be an ActionBarActivity. Bus events matching the job id trigger a refetch.
 */
package com.melritix.android.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.squareup.otto.Subscribe;
import com.melritix.android.R;
import com.melritix.android.activity.ShareJobCompletedActivity;
import com.melritix.android.callback.JobUpdatesCallback;
import com.melritix.android.dependencies.RegisteredComponent;
import com.melritix.android.event.JobUpdatedEvent;
import com.melritix.android.event.JobUploadProgressEvent;
import com.melritix.android.http.RequestListener;
import com.melritix.android.http.Urls;
import com.melritix.android.http.parser.Parser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.model.UserManager;
import com.melritix.android.model.domain.VisorJob;
import com.melritix.android.ui.adapter.ChatAdapter;
import com.melritix.android.ui.widgets.JobControlChatLayout;
import com.melritix.android.util.ErrorUtils;
import com.melritix.android.util.KeyboardUtils;

import javax.inject.Inject;

public class JobSubmittedDetailsFragment extends BaseFragment implements RegisteredComponent,
        NetworkComponent, JobControlChatLayout.RequestCallback, JobUpdatesCallback {

  /**
   * The share activity is started with the literal 100, which equals this value, so results can be
   * matched against this constant.
   */
  public static final int JOB_COMPLETE_REQUEST_CODE = 100;

  private static final String KEY_JOB = "key_job";

  public static JobSubmittedDetailsFragment newInstance(VisorJob job) {
    final JobSubmittedDetailsFragment frag = new JobSubmittedDetailsFragment();
    Bundle args = new Bundle();
    args.putParcelable(KEY_JOB, job);
    frag.setArguments(args);
    return frag;
  }

  @Inject
  UserManager userManager;

  @InjectView(R.id.submitted_job_list)
  ListView messagesListView;
  @InjectView(R.id.control_chat_layout)
  JobControlChatLayout controlChatLayout;
  @InjectView(R.id.job_submitted_share_layout)
  LinearLayout shareLayout;
  @InjectView(R.id.job_send_text)
  EditText message;

  private VisorJob job;
  private ChatAdapter chat;

  public JobSubmittedDetailsFragment() {
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
    // Saved state overrides the arguments, so the latest server copy of the job, saved in
    // onSaveInstanceState, wins over the one passed to newInstance.
    job = getArguments().getParcelable(KEY_JOB);
    if (savedInstanceState != null) {
      job = savedInstanceState.getParcelable(KEY_JOB);
    }
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.menu_details, menu);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.job_submited_details_fragment, null);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The adapter is created only once the injected views exist. updateView needs both chat and
    // the views, so it cannot run before this point.
    chat = new ChatAdapter(getActivity(), job);
    messagesListView.setAdapter(chat);
    updateView();
  }

  /**
   * Pushes the current job into the control bar and the adapter, and scrolls to the last message.
   * The share layout is toggled only for the job's owner; for others its visibility is left as the
   * layout set it.
   */
  private void updateView() {
    controlChatLayout.setJob(job);
    controlChatLayout.setRequestCallback(this);
    chat.setJob(job);
    chat.notifyDataSetChanged();
    scrollChatToBottom(chat);
    if (userManager.isJobMine(job)) {
      // status 3: share option is offered to the job owner
      if (job.getStatus() == 3) {
        shareLayout.setVisibility(View.VISIBLE);
      } else {
        shareLayout.setVisibility(View.GONE);
      }
    }
  }

  private void scrollChatToBottom(final ChatAdapter adapter) {
    // Posting defers the selection until the list has processed the data change; with an empty
    // adapter the position passed is -1.
    messagesListView.post(new Runnable() {
      @Override
      public void run() {
        messagesListView.setSelection(adapter.getCount() - 1);
      }
    });
  }

  private void notifyActivityJobChanged(VisorJob job) {
    // The host activity is optional here; without the callback the update is only logged.
    if (getActivity() instanceof JobUpdatesCallback) {
      ((JobUpdatesCallback) getActivity()).onJobUpdated(job);
    } else {
      Log.w(JobSubmittedDetailsFragment.class.getSimpleName(),
              "Parent activity not instance of " + JobUpdatesCallback.class.getSimpleName());
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    analytics.trackScreenView("JobPrivateChat");
    // Runs on every start, so the job is reloaded after returning from the back stack, for example
    // from the photo screen opened by submitPhoto.
    fetchJob();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saves the latest job, which onCreate then prefers over the arguments.
    outState.putParcelable(KEY_JOB, job);
  }

  @Override
  protected void showProgress() {
    ((ActionBarActivity) getActivity()).setSupportProgressBarIndeterminateVisibility(true);
  }

  @Override
  protected void dismissProgress() {
    ((ActionBarActivity) getActivity()).setSupportProgressBarIndeterminateVisibility(false);
  }

  @Subscribe
  public void onEvent(JobUpdatedEvent ev) {
    // Refetches only for events about this job; job.getId() must be non-null because equals is
    // called on it.
    if (job.getId().equals(ev.getJobId())) {
      fetchJob();
    }
  }

  @Subscribe
  public void onEvent(JobUploadProgressEvent ev) {
    // Only redraws the list; no request is made for upload progress.
    chat.notifyDataSetChanged();
  }

  @OnClick(R.id.job_submitted_share_layout)
  public void onShareJobCompleted() {
    startActivityForResult(
            ShareJobCompletedActivity.newIntent(getActivity(), job),
            100
    );
  }

  private void fetchJob() {
    // No progress is shown before this GET; JobLoadedListener replaces the job and refreshes the
    // view when it returns.
    getRequestQueue().add(new ApiRequest<>(
            Request.Method.GET,
            Urls.getJob(job, true),
            new JobLoadedListener(),
            new Parser<>(VisorJob.class)
    ).withAuth());
  }

  @Override
  public void sendMessage(boolean isPrivateComment) {
    // Empty text sends nothing. Both branches use SendPrivateMessageListener, so either one clears
    // the input on success; only the endpoint differs, a private message when isPrivateComment is
    // true and otherwise the job submission URL.
    final String sentMessage = message.getText().toString();
    if (!sentMessage.isEmpty()) {
      if (isPrivateComment) {
        showProgress();
        requestQueue.add(new ApiRequest<>(
                Request.Method.POST,
                Urls.sendPrivateMessage(job.getId()),
                new SendPrivateMessageListener(),
                new Parser<>(VisorJob.class)
        ).withAuth().withParam("message", sentMessage));
      } else {
        showProgress();
        requestQueue.add(new ApiRequest<>(
                Request.Method.POST,
                Urls.submitJob(job.getId()),
                new SendPrivateMessageListener(),
                new Parser<>(VisorJob.class)
        ).withAuth().withParam("message", sentMessage));
      }
    }
  }

  @Override
  public void sendPrivateComment(String message) {
    showProgress();
    requestQueue.add(new ApiRequest<>(
            Request.Method.POST,
            Urls.sendPrivateMessage(job.getId()),
            new SendPrivateMessageListener(),
            new Parser<>(VisorJob.class)
    ).withAuth().withParam("message", message));
  }

  @Override
  public void submitPhoto() {
    // The photo fragment gets this fragment as its target, and the back stack entry lets Back
    // return here; onStart then refetches the job.
    Fragment frag = SubmitJobPhotoFragment.newInstance(job);
    frag.setTargetFragment(JobSubmittedDetailsFragment.this, 0);
    getActivity().getSupportFragmentManager()
            .beginTransaction()
            .replace(R.id.container, frag)
            .addToBackStack(null)
            .commit();
  }

  @Override
  public void onJobUpdated(VisorJob newJobData) {
    // Replaces the job and tells the host, but does not call updateView; the view is refreshed by
    // the next fetch or action response.
    job = newJobData;
    notifyActivityJobChanged(job);
  }

  @Override
  public void submitNewMessage(String message) {
    showProgress();
    // Goes through SubmitNewMessageListener, which, unlike the private-message path, leaves the
    // input field and keyboard untouched.
    requestQueue.add(new ApiRequest<>(
            Request.Method.POST,
            Urls.submitJob(job.getId()),
            new SubmitNewMessageListener(),
            new Parser<>(VisorJob.class)
    ).withAuth().withParam("message", message));
  }

  @Override
  public void acceptResponse() {
    showProgress();
    requestQueue.add(new ApiRequest<>(
            Request.Method.GET,
            Urls.acceptResponse(job.getId()),
            new AcceptResponseListener(),
            new Parser<>(VisorJob.class)
    ).withAuth());
  }

  @Override
  public void rejectResponse(int rejectReason, String message) {
    showProgress();
    // reasonType is sent one higher than the given index, so reason 0 goes out as 1. The job's
    // current version is sent with it.
    requestQueue.add(new ApiRequest<>(
            Request.Method.POST,
            Urls.rejectResponse(job.getId()),
            new RejectResponseListener(),
            new Parser<>(VisorJob.class)
    ).withAuth()
            .withParam("reasonType", rejectReason + 1)
            .withParam("reasonMessage", message)
            .withParam("jobVersion", job.getVersion()));
  }

  @Override
  public void unclaimJob() {
    showProgress();
    // On success the host activity is finished, not refreshed.
    requestQueue.add(new ApiRequest<>(
            Request.Method.GET,
            Urls.cancelClaimJob(job.getId()),
            new CancelClaimJobListener(),
            new Parser<>(VisorJob.class)
    ).withAuth());
  }

  @Override
  public void disputeJob() {
    showProgress();
    // DisputeResponseListener refreshes the view but does not notify the host.
    requestQueue.add(new ApiRequest<>(
            Request.Method.GET,
            Urls.disputeResponse(job.getId()),
            new DisputeResponseListener(),
            new Parser<>(VisorJob.class)
    ).withAuth());
  }

  @Override
  public void flagJob() {
    showProgress();
    // Reuses JobLoadedListener, so a successful flag is handled exactly like a fetch.
    requestQueue.add(new ApiRequest<>(
            Request.Method.GET,
            Urls.flagJob(job.getId()),
            new JobLoadedListener(),
            new Parser<>(VisorJob.class)
    ).withAuth());
  }

  private class SubmitNewMessageListener implements RequestListener<VisorJob> {

    @Override
    public void onErrorResponse(VolleyError error) {
      dismissProgress();
      ErrorUtils.showErrorMsg(getActivity(), error);
    }

    @Override
    public void onResponse(VisorJob response) {
      // The job is replaced before updateView so that the refresh uses the server's copy.
      job = response;
      dismissProgress();
      updateView();
      notifyActivityJobChanged(job);
    }
  }

  private class DisputeResponseListener implements RequestListener<VisorJob> {

    @Override
    public void onErrorResponse(VolleyError error) {
      dismissProgress();
      ErrorUtils.showErrorMsg(getActivity(), error);
    }

    @Override
    public void onResponse(VisorJob response) {
      job = response;
      dismissProgress();
      updateView();
    }
  }

  private class CancelClaimJobListener implements RequestListener<VisorJob> {

    @Override
    public void onErrorResponse(VolleyError error) {
      dismissProgress();
      ErrorUtils.showErrorMsg(getActivity(), error);
    }

    @Override
    public void onResponse(VisorJob response) {
      // Success finishes the host activity without hiding progress or touching job.
      getActivity().finish();
    }
  }

  private class RejectResponseListener implements RequestListener<VisorJob> {

    @Override
    public void onErrorResponse(VolleyError error) {
      dismissProgress();
      ErrorUtils.showErrorMsg(getActivity(), error);
    }

    @Override
    public void onResponse(VisorJob response) {
      job = response;
      dismissProgress();
      updateView();
      notifyActivityJobChanged(job);
    }
  }

  private class AcceptResponseListener implements RequestListener<VisorJob> {

    @Override
    public void onErrorResponse(VolleyError error) {
      dismissProgress();
      ErrorUtils.showErrorMsg(getActivity(), error);
    }

    @Override
    public void onResponse(VisorJob response) {
      job = response;
      dismissProgress();
      updateView();
      notifyActivityJobChanged(job);
      // After accepting, the share screen opens with the same request code as a tap on the share
      // layout.
      startActivityForResult(
              ShareJobCompletedActivity.newIntent(getActivity(), job),
              100
      );
    }
  }

  private class JobLoadedListener implements RequestListener<VisorJob> {

    @Override
    public void onErrorResponse(VolleyError error) {
      dismissProgress();
      ErrorUtils.showErrorMsg(getActivity(), error);
    }

    @Override
    public void onResponse(VisorJob response) {
      // Also used by flagJob, whose response is treated as a fresh copy of the job.
      dismissProgress();
      job = response;
      updateView();
      notifyActivityJobChanged(job);
    }
  }

  private class SendPrivateMessageListener implements RequestListener<VisorJob> {

    @Override
    public void onErrorResponse(VolleyError error) {
      dismissProgress();
      ErrorUtils.showErrorMsg(getActivity(), error);
    }

    @Override
    public void onResponse(VisorJob response) {
      // The input is cleared and the keyboard hidden only on success; on failure the typed text
      // stays for another try.
      message.setText("");
      KeyboardUtils.dismissFromView(getActivity(), message);
      job = response;
      dismissProgress();
      updateView();
      notifyActivityJobChanged(job);
    }
  }
}
