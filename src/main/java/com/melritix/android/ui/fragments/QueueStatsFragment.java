/*
 * Shows a signed-up user's queue position, both overall and in their city, fetched from the server
 * each time the fragment starts. onStart hides the stats layout and shows the progress indicator.
 * loadQueueStats then sends an authenticated GET, and its listener hides progress and either fills
 * the text views through displayQueueStats or shows an error. The injected preferences decide
 * whether the queue message is shown, and the invitation button forwards to the host activity.
 */
package com.melritix.android.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.melritix.android.R;
import com.melritix.android.callback.AccountValidateCallbacks;
import com.melritix.android.dependencies.InjectedComponent;
import com.melritix.android.http.RequestListener;
import com.melritix.android.http.Urls;
import com.melritix.android.http.parser.Parser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.model.VisorAppPreferences;
import com.melritix.android.model.domain.QueueStats;
import com.melritix.android.util.ErrorUtils;

import java.text.DecimalFormat;

import javax.inject.Inject;

/**
 * UI shown to users who originally signed up for the service, but are waiting for a spot to be opened up.
 */
@Deprecated
public class QueueStatsFragment extends BaseFragment implements NetworkComponent, InjectedComponent
{
    // Injected Members
    ///////////////////////////////////

    @InjectView(R.id.global_queue_position)
    TextView globalQueue;

    @InjectView(R.id.city_queue_position)
    TextView cityQueue;

    @InjectView(R.id.queue_city_label)
    TextView cityQueueLabel;

    @InjectView(R.id.queue_stats_main_layout)
    View mainView;

    @InjectView(R.id.progress_indicator)
    View progressIndicator;

    @InjectView(R.id.queue_stats_message)
    TextView queueMsg;

    @Inject
    VisorAppPreferences visorAppPreferences;

    // Constructors
    ///////////////////////////////////

    public QueueStatsFragment()
    {
        // Required empty constructor
    }

    // Life Cycle
    ///////////////////////////////////

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.queue_stats_fragment, null);
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // The stats stay hidden until a response arrives; after an error they remain hidden and
        // the user sees only the error message.
        mainView.setVisibility(View.GONE);

        // When preferences allow the message, it is shown and setQueueStatusToSeen is called in
        // the same step, before the stats load.
        if(visorAppPreferences.canShowQueueStatusOrangeBox())
        {
            queueMsg.setVisibility(View.VISIBLE);
            visorAppPreferences.setQueueStatusToSeen();
        }
        else
        {
            queueMsg.setVisibility(View.GONE);
        }

        // Progress is turned on before the request so that either listener callback can turn it
        // off.
        showProgress();
        loadQueueStats();
    }

    // Progress
    ///////////////////////////////////

    @Override
    protected void showProgress()
    {
        progressIndicator.setVisibility(View.VISIBLE);
    }

    @Override
    protected void dismissProgress()
    {
        progressIndicator.setVisibility(View.GONE);
    }

    // Helpers
    ///////////////////////////////////

    private void displayQueueStats(QueueStats queueStats)
    {
        // The message text is replaced only on success; its visibility keeps the choice made in
        // onStart.
        queueMsg.setText(R.string.queue_out_of_space_msg);

        mainView.setVisibility(View.VISIBLE);

        // Uses the default-locale format with grouping every three digits, so 1234567 becomes
        // 1,234,567 in an English locale; other locales use their own separator.
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.setGroupingSize(3);
        decimalFormat.setGroupingUsed(true);

        globalQueue.setText(decimalFormat.format(queueStats.globalStats));
        cityQueue.setText(decimalFormat.format(queueStats.cityStats));
        // The city name fills the placeholder in the label string resource.
        cityQueueLabel.setText(getString(R.string.queue_in_city_label, queueStats.city));
    }

    // Web Service Calls
    ///////////////////////////////////

    public void loadQueueStats()
    {
        // The request goes on the fragment's request queue and calls back on
        // OnQueueStatsLoadedListener, with Parser turning the body into a QueueStats.
        getRequestQueue().add(new ApiRequest<>(
                Request.Method.GET,
                Urls.queueStats(),
                new OnQueueStatsLoadedListener(),
                new Parser(QueueStats.class)
        ).withAuth());
    }

    // UI Events
    ///////////////////////////////////

    @OnClick(R.id.i_have_invitation_btn)
    public void onHaveInvitationClicked()
    {
        // Also throws when the fragment is detached, because a null activity fails the instanceof
        // check.
        if(!(getActivity() instanceof AccountValidateCallbacks))
        {
            throw new IllegalStateException("Attach in an Activity that implements AccountValidateCallbacks");
        }

        ((AccountValidateCallbacks) getActivity()).onGoToInvitationCodeClick();
    }

    // Listeners
    ///////////////////////////////////

    private class OnQueueStatsLoadedListener implements RequestListener<QueueStats>
    {
        /**
         * Both callbacks dismiss progress first, so the indicator is turned off however the
         * request ends.
         */
        @Override
        public void onErrorResponse(VolleyError error)
        {
            dismissProgress();
            ErrorUtils.showErrorMsg(getActivity(), error);
        }

        @Override
        public void onResponse(QueueStats response)
        {
            dismissProgress();
            displayQueueStats(response);
        }
    }

}
