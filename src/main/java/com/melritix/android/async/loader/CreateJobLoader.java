/*
 * Loader that creates or renews a job on the server with one authenticated POST and reports the
 * outcome as a CreateJobResult. loadData picks the endpoint from loaderId and takes the form
 * parameters from the injected JobBuilderManager. It queues the request on the injected
 * RequestQueue and blocks the loader's background thread on a RequestFuture until the response is
 * parsed into a CreatedJob or fails.
 */
package com.melritix.android.async.loader;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.melritix.android.http.Urls;
import com.melritix.android.http.parser.Parser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.http.request.RequestFuture;
import com.melritix.android.model.JobBuilderManager;
import com.melritix.android.model.domain.CreatedJob;

import javax.inject.Inject;

public class CreateJobLoader extends BaseAsyncLoader<CreateJobLoader.CreateJobResult> {
    /**
     * Accepted loaderId values: 1 posts a new job, and 2 renews the job named by jobId.
     */
    private static final int CREATE_JOB_LOADER = 1;
    private static final int RENEW_JOB_LOADER = 2;

    @Inject
    RequestQueue queue;

    @Inject
    JobBuilderManager jobBuilderManager;

    private int loaderId;
    private String jobId;
    private boolean withOptionalParams;

    public CreateJobLoader(Context context, String jobId, int loaderId, boolean withOptionalParams) {
        super(context);
        this.loaderId = loaderId;
        this.jobId = jobId;
        this.withOptionalParams = withOptionalParams;
    }

    /**
     * Leaves jobId null, so a loader built here fails the renew branch's jobId check even when
     * loaderId is 2.
     */
    public CreateJobLoader(Context context, int loaderId, boolean withOptionalParams) {
        super(context);
        this.loaderId = loaderId;
        this.withOptionalParams = withOptionalParams;
    }

    @Override
    public CreateJobResult loadData() {
        CreateJobResult result = new CreateJobResult();

        try {
            RequestFuture<CreatedJob> future = RequestFuture.newFuture();

            if (loaderId == CREATE_JOB_LOADER) {
                queue.add(new ApiRequest<>(Request.Method.POST, Urls.postJob(true), future,
                        new Parser(CreatedJob.class))
                        .withAuth()
                        .withParams(jobBuilderManager.getAsPostParamsForCreate(getContext(), withOptionalParams)));
            } else if (loaderId == CreateJobLoader.RENEW_JOB_LOADER
                    && this.jobId != null) {

                queue.add(new ApiRequest<>(Request.Method.POST, Urls.renewJob(this.jobId, true),
                        future, new Parser(CreatedJob.class))
                        .withAuth()
                        .withParams(jobBuilderManager.getAsPostParamsForRenew(getContext(), withOptionalParams)));
            }

            // Blocks the background thread until the request finishes. Failures arrive as
            // exceptions, and only those caused by a VolleyError keep their error in the result.
            result.job = future.get();

            result.success = true;
        } catch (Exception e) {
            e.printStackTrace();

            if (e.getCause() instanceof VolleyError) {
                result.exception = ((VolleyError) e.getCause());
            }

            result.success = false;
        } finally {
            // Runs on success and failure alike, stopping the injected queue after the single
            // request.
            queue.stop();
        }

        return result;
    }

    public static class CreateJobResult {
        public CreatedJob job = null;
        public boolean success = true;
        public VolleyError exception = null;
    }
}
