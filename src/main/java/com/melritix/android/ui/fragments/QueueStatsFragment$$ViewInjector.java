/*
 * Binds QueueStatsFragment's view fields to views found by id in source and wires the invitation
 * button to onHaveInvitationClicked; reset clears the same six fields. Each findRequiredView call
 * throws if its id is absent and puts the quoted description in the message, so every listed id
 * must exist in the inflated layout.
 */
package com.melritix.android.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class QueueStatsFragment$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final QueueStatsFragment target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.global_queue_position, "field 'globalQueue'");
        target.globalQueue = (TextView) view;

        view = finder.findRequiredView(source, R.id.city_queue_position, "field 'cityQueue'");
        target.cityQueue = (TextView) view;

        view = finder.findRequiredView(source, R.id.queue_city_label, "field 'cityQueueLabel'");
        target.cityQueueLabel = (TextView) view;

        view = finder.findRequiredView(source, R.id.queue_stats_main_layout, "field 'mainView'");
        target.mainView = view;

        view = finder.findRequiredView(source, R.id.progress_indicator, "field 'progressIndicator'");
        target.progressIndicator = view;

        view = finder.findRequiredView(source, R.id.queue_stats_message, "field 'queueMsg'");
        target.queueMsg = (TextView) view;

        // The button view is looked up only to attach the listener and is not stored on the
        // fragment.
        view = finder.findRequiredView(source, R.id.i_have_invitation_btn, "method 'onHaveInvitationClicked'");
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View p0)
            {
                target.onHaveInvitationClicked();
            }
        });
    }

    /**
     * Only the six view fields are nulled; the click listener set in inject stays on the button
     * view.
     */
    public static void reset(QueueStatsFragment target)
    {
        target.globalQueue = null;
        target.cityQueue = null;
        target.cityQueueLabel = null;
        target.mainView = null;
        target.progressIndicator = null;
        target.queueMsg = null;
    }
}
