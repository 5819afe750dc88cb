package com.melritix.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.annotations.SerializedName;
import com.melritix.android.R;
import com.melritix.android.dialog.CreateRequestDialog;
import com.melritix.android.http.RequestListener;
import com.melritix.android.http.Urls;
import com.melritix.android.http.parser.Parser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.model.domain.CreatedJob;
import com.melritix.android.model.domain.PostVenue;
import com.melritix.android.model.domain.VenueStats;
import com.melritix.android.ui.fragments.LocationPreviewFragment;
import com.melritix.android.ui.fragments.NetworkComponent;
import com.melritix.android.util.ErrorUtils;

/**
 * The page of one place, given by its Google place id: the place and whether the user follows it
 * are loaded first, then its feed is shown.
 */
public class LocationPreviewActivity extends BaseActivity implements NetworkComponent,
        CreateRequestDialog.CreateRequestCallback {

    private static final String KEY_PLACE_ID = "key_place_id";
    private static final String KEY_ANALYTICS_LABEL = "key_analytics_label";

    public static Intent newIntent(Context context, String googlePlaceId) {
        return newIntent(context, googlePlaceId, null);
    }

    /**
     * @param analyticsLabel where the user came from, reported when a request is created here
     */
    public static Intent newIntent(Context context, String googlePlaceId, String analyticsLabel) {
        Intent intent = new Intent(context, LocationPreviewActivity.class);
        intent.putExtra(KEY_PLACE_ID, googlePlaceId);
        intent.putExtra(KEY_ANALYTICS_LABEL, analyticsLabel);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.container_activity);
        enableUp();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getRequestQueue().add(new ApiRequest<>(Request.Method.GET,
                    Urls.getLocationDetails(getIntent().getStringExtra(KEY_PLACE_ID)),
                    new LocationDetailsListener(), new Parser<>(LocationDetails.class)).withAuth());
        }
    }

    @Override
    public void onRequestCreated(CreatedJob job) {
        TabActivity2.showCreatedRequest(this, job);
    }

    /**
     * The part of the place details this screen reads.
     */
    static class LocationDetails {
        @SerializedName("venue")
        PostVenue venue;
        @SerializedName("stats")
        VenueStats stats;
    }

    private class LocationDetailsListener implements RequestListener<LocationDetails> {
        @Override
        public void onErrorResponse(VolleyError error) {
            ErrorUtils.showErrorMsg(LocationPreviewActivity.this, error);
            finish();
        }

        @Override
        public void onResponse(LocationDetails response) {
            replaceInContainer(LocationPreviewFragment.newInstance(response.venue, response.stats,
                    getIntent().getStringExtra(KEY_ANALYTICS_LABEL)));
        }
    }
}
