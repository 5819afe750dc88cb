/*
 * Bridges Volley's callbacks to a blocking Future: the request calls onResponse or onErrorResponse
 * while another thread waits in get. All state is guarded by the object's monitor. Each final
 * event sets its field and wakes the waiters with notifyAll. A response, an error or a cancel
 * makes isDone true.
 */
package com.melritix.android.http.request;

import com.android.volley.VolleyError;
import com.melritix.android.http.RequestListener;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A listener that lets a background thread block until its request answers. An error comes out of
 * get() as an ExecutionException whose cause is the VolleyError.
 *
 * @param <T> the parsed response type
 */
public class RequestFuture<T> implements RequestListener<T>, Future<T> {

    /**
     * This flag is kept apart from result because a null response is still a valid answer.
     */
    private boolean resultReceived = false;
    private T result;
    private VolleyError exception;
    private boolean cancelled = false;

    public static <E> RequestFuture<E> newFuture() {
        return new RequestFuture<E>();
    }

    private RequestFuture() {
    }

    @Override
    public synchronized boolean cancel(boolean mayInterruptIfRunning) {
        if (isDone()) {
            return false;
        }
        cancelled = true;
        notifyAll();
        return true;
    }

    @Override
    public T get() throws InterruptedException, ExecutionException {
        try {
            return doGet(null);
        } catch (TimeoutException e) {
            // With no timeout, doGet waits until the future is done, so TimeoutException cannot
            // occur here.
            throw new AssertionError(e);
        }
    }

    @Override
    public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // The timeout is converted to milliseconds; for example, 2 SECONDS becomes 2000.
        return doGet(TimeUnit.MILLISECONDS.convert(timeout, unit));
    }

    private synchronized T doGet(Long timeoutMs) throws InterruptedException, ExecutionException, TimeoutException {
        if (timeoutMs == null) {
            while (!isDone()) {
                // wait(0) waits with no limit, and the loop goes back to waiting after spurious
                // wakeups.
                wait(0);
            }
        } else {
            long end = System.currentTimeMillis() + timeoutMs;
            long left = timeoutMs;
            // left is recomputed from the fixed end time after each wake, so early wakeups do not
            // lengthen the total wait. Example: with a 500 ms timeout, an empty wake after 200 ms
            // waits about 300 ms more. A zero or negative timeout skips waiting.
            while (!isDone() && left > 0) {
                wait(left);
                left = end - System.currentTimeMillis();
            }
        }
        // The error is checked before cancellation and timeout, so it wins even if the future was
        // also cancelled.
        if (exception != null) {
            throw new ExecutionException(exception);
        }
        if (cancelled) {
            throw new java.util.concurrent.CancellationException();
        }
        // Getting here while not done means the time ran out.
        if (!resultReceived) {
            throw new TimeoutException();
        }
        return result;
    }

    @Override
    public synchronized boolean isCancelled() {
        return cancelled;
    }

    @Override
    public synchronized boolean isDone() {
        return resultReceived || exception != null || cancelled;
    }

    @Override
    public synchronized void onResponse(T response) {
        resultReceived = true;
        result = response;
        notifyAll();
    }

    @Override
    public synchronized void onErrorResponse(VolleyError error) {
        exception = error;
        notifyAll();
    }
}
