/*
 * Ties a dialog fragment's lifecycle to shared services. InjectedComponent subclasses are injected
 * in onCreate, views are bound in onViewCreated, and NetworkComponent subclasses get a request
 * queue that starts in onStart and is drained and stopped in onStop. One progress dialog is
 * created lazily and is dismissed on every stop. getRequestQueue refuses subclasses that do not
 * implement NetworkComponent.
 */
package com.melritix.android.ui.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.melritix.android.R;
import com.melritix.android.dependencies.InjectedComponent;
import com.melritix.android.dependencies.Injector;
import com.melritix.android.event.bus.Bus;
import com.melritix.android.http.RequestFilters;
import com.melritix.android.tracking.Analytics;

import javax.inject.Inject;

/**
 * Logic common to the Visor dialogs, the counterpart of BaseFragment. Nothing here assumes a
 * dialog window, since some subclasses are also embedded as plain fragments.
 */
public class BaseDialogFragment extends DialogFragment {

    /**
     * Injected only when the fragment implements InjectedComponent (or injects itself).
     */
    @Inject
    protected RequestQueue requestQueue;
    @Inject
    protected Analytics analytics;
    @Inject
    protected Bus bus;

    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object is cast to Injector for this, so it must implement that
        // interface.
        if (this instanceof InjectedComponent) {
            ((Injector) getActivity().getApplication()).inject(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // ButterKnife binds the annotated fields against the fragment's own view, so those views
        // exist only after this call.
        ButterKnife.inject(this, view);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (this instanceof NetworkComponent) {
            requestQueue.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this instanceof NetworkComponent) {
            // Pending requests are cancelled before the queue stops, so no response reaches a
            // fragment that is no longer started.
            requestQueue.cancelAll(RequestFilters.all());
            requestQueue.stop();
        }
        // A progress dialog still showing would outlive the stopped fragment, so it is dismissed
        // on every stop.
        dismissProgress();
    }

    public RequestQueue getRequestQueue() {
        if (!(this instanceof NetworkComponent)) {
            throw new IllegalStateException("Make your fragment implement NetworkComponent if you need an RequestQueue.");
        }
        return requestQueue;
    }

    /**
     * Shows a progress dialog with the default loading message; one dialog is reused.
     */
    protected void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        // The message is set on every call, so the reused dialog always shows the loading text.
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.show();
    }

    protected void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
