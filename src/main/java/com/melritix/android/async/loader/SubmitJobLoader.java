/*
 * Loader that posts a message as a response to an existing job with one authenticated request and
 * returns the parsed DraftJobResponse in a SubmitJobResult. loadData queues the request on the
 * injected RequestQueue and blocks the background thread on a RequestFuture until the request
 * finishes or fails.
 */
package com.melritix.android.async.loader;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.melritix.android.http.Urls;
import com.melritix.android.http.parser.Parser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.http.request.RequestFuture;
import com.melritix.android.model.domain.DraftJobResponse;
import com.melritix.android.model.domain.VisorJob;

import javax.inject.Inject;

public class SubmitJobLoader extends BaseAsyncLoader<SubmitJobLoader.SubmitJobResult> {
    @Inject
    RequestQueue queue;

    VisorJob job;
    Uri photo;
    String message;

    public SubmitJobLoader(Context context, VisorJob job, Uri photo, String message) {
        super(context);
        this.job = job;
        this.photo = photo;
        this.message = message;
    }

    @Override
    public SubmitJobResult loadData() {
        SubmitJobResult result = new SubmitJobResult();

        try {
            RequestFuture<DraftJobResponse> future = RequestFuture.newFuture();

            // The endpoint comes from job.getId(), so job must not be null; message is sent under
            // the parameter name "message".
            queue.add(new ApiRequest<>(Request.Method.POST, Urls.createJobResponse(job.getId()),
                    future, new Parser(DraftJobResponse.class)).withParam("message", message)
                    .withAuth());

            result.draftJob = future.get();

            result.success = true;
        } catch (Exception e) {
            e.printStackTrace();

            // Errors not caused by a VolleyError leave exception null, so callers must check
            // success rather than exception.
            if (e.getCause() instanceof VolleyError) {
                result.exception = ((VolleyError) e.getCause());
            }

            result.success = false;
        } finally {
            // Stops the injected queue whether the request succeeded or not.
            queue.stop();
        }

        return result;
    }

    public static class SubmitJobResult {
        public DraftJobResponse draftJob = null;
        public boolean success = true;
        public VolleyError exception = null;
    }
}
