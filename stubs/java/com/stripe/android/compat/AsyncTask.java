// Stand-in for Stripe Android 1.0.x (not served here): its AsyncTask copy, here android.os.AsyncTask.
package com.stripe.android.compat;

public abstract class AsyncTask<Params, Progress, Result>
        extends android.os.AsyncTask<Params, Progress, Result> {
}
