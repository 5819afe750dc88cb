/*
 * Shows the odds-of-fulfillment information. Each onStart sends an authenticated GET request. On
 * success the listener stores the parsed result and replaces the container's content with an
 * OddsOfFulfillmentDialog built from it. On failure it only shows an error message. The Up button
 * finishes the activity.
 */
package com.melritix.android.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.melritix.android.R;
import com.melritix.android.dialog.OddsOfFulfillmentDialog;
import com.melritix.android.http.RequestListener;
import com.melritix.android.http.Urls;
import com.melritix.android.http.parser.OddsOfFulfillmentParser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.model.domain.OddsOfFulfillment;
import com.melritix.android.ui.fragments.NetworkComponent;
import com.melritix.android.util.ErrorUtils;

public class WhereWeOperateActivity extends BaseActivity implements NetworkComponent {

    private OddsOfFulfillment odds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The container stays empty until the first successful response fills it.
        setContentView(R.layout.container_activity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void updateView() {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container,
                        OddsOfFulfillmentDialog.newInstance(odds, false))
                .commit();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Sent on every start, so returning to this screen reloads the data. withAuth makes the
        // request carry the user's authentication.
        getRequestQueue().add(new ApiRequest<>(Request.Method.GET, Urls.getOddsOfFulfillment(), new OddsOfFulfillmentListener(), new OddsOfFulfillmentParser()).withAuth());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The superclass result is ignored. Only the Up item is reported as handled here.
        super.onOptionsItemSelected(item);

        boolean result = false;
        if (item.getItemId() == android.R.id.home) {
            finish();
            result = true;
        }
        return result;
    }

    private class OddsOfFulfillmentListener implements RequestListener<OddsOfFulfillment> {

        @Override
        public void onErrorResponse(VolleyError error) {
            // The application context is used, so the message does not depend on this activity
            // still being shown.
            ErrorUtils.showErrorMsg(getApplicationContext(), error);
        }

        @Override
        public void onResponse(OddsOfFulfillment response) {
            // The field is set before updateView reads it, and each response replaces the previous
            // fragment in the container.
            odds = response;
            updateView();
        }

    }

}
