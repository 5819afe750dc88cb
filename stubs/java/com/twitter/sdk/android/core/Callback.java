// Stand-in for Twitter Kit 1.x (not served here): callback that also serves as a Retrofit 1.9 callback.
package com.twitter.sdk.android.core;

import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class Callback<T> implements retrofit.Callback<T> {

    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);

    @Override
    public final void success(T t, Response response) {
        success(new Result<T>(t, response));
    }

    @Override
    public final void failure(RetrofitError error) {
        // Plain TwitterException in this stub; Twitter Kit passes a TwitterApiException.
        failure(new TwitterException(error.getMessage(), error));
    }
}
