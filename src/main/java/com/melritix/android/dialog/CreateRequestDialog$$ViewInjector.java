/*
 * Binds CreateRequestDialog's view fields to views found by id in the inflated layout and wires
 * the submit button to onSubmitNewRequest; reset drops those view references again.
 */
package com.melritix.android.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melritix.android.R;

public class CreateRequestDialog$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final CreateRequestDialog target, Object source) {
        // findRequiredView fails with the quoted description when the id is absent from source, so
        // every id here must exist in the layout.
        View view = finder.findRequiredView(source, R.id.create_request_location_name, "field 'locationName'");
        target.locationName = (TextView) view;
        view = finder.findRequiredView(source, R.id.create_request_details_edit_text, "field 'detailsEditText'");
        target.detailsEditText = (EditText) view;
        view = finder.findRequiredView(source, R.id.create_request_layout, "field 'createRequestLayout'");
        target.createRequestLayout = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.create_request_progress_bar, "field 'createRequestProgress'");
        target.createRequestProgress = (ProgressBar) view;
        // The submit button is not stored on target; only its click listener is set, and that
        // listener holds target.
        view = finder.findRequiredView(source, R.id.create_request_submit_button, "method 'onSubmitNewRequest'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.onSubmitNewRequest();
            }
        });
    }

    /**
     * Only the four view fields are nulled; the listener on the submit button stays on that
     * button.
     */
    public static void reset(CreateRequestDialog target) {
        target.locationName = null;
        target.detailsEditText = null;
        target.createRequestLayout = null;
        target.createRequestProgress = null;
    }
}
