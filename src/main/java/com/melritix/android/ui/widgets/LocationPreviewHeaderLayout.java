/*
 * Inflates the top_location_layout resource into itself, lets ButterKnife attach a click listener
 * to its top view, and forwards each click to a LocationPreviewInteractionCallback. All three
 * constructors share init, so the header works whether it is built in code or from XML.
 * setLocationCallback must be called before the user can tap, because onClickHeader calls the
 * callback without a null check.
 */
package com.melritix.android.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melritix.android.R;

/**
 * Header layout of the location preview, opens the location on the map when clicked
 */
public class LocationPreviewHeaderLayout extends LinearLayout {

    // Activity
    private Context context;

    // Callback
    private LocationPreviewInteractionCallback callback;

    /**
     * Interface for callbacks
     */
    public interface LocationPreviewInteractionCallback {
        public void seeLocationOnMap();
    }

    public void setLocationCallback(LocationPreviewInteractionCallback locationCallback) {
        this.callback = locationCallback;
    }

    public LocationPreviewHeaderLayout(Context context) {
        super(context);
        init(context);
    }

    public LocationPreviewHeaderLayout(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }

    public LocationPreviewHeaderLayout(Context context, AttributeSet attr, int default_value) {
        super(context, attr, default_value);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as the root attaches the inflated children directly to the header, and the
        // returned view is the header itself.
        View view = inflater.inflate(R.layout.top_location_layout,  this);

        ButterKnife.inject(this, view);

        this.context = context;
    }

    @OnClick(R.id.location_preview_top_layout)
    public void onClickHeader() {
        callback.seeLocationOnMap();
    }
}
