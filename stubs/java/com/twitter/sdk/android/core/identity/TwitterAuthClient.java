// Stand-in for Twitter Kit 1.x (not served here): signs in locally, without a Twitter server.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

import java.math.BigInteger;
import java.security.SecureRandom;

public class TwitterAuthClient {
    private static final SecureRandom RANDOM = new SecureRandom();

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        if (activity == null || callback == null) {
            throw new IllegalArgumentException("Activity and callback must not be null");
        }
        // Succeeds at once with a made-up user id and random token and secret, where Twitter Kit
        // opens a sign-in screen and reports through onActivityResult.
        long userId = RANDOM.nextLong() & Long.MAX_VALUE;
        TwitterAuthToken token = new TwitterAuthToken(randomHex(), randomHex());
        TwitterSession session = new TwitterSession(token, userId, "user" + userId);
        TwitterCore.getInstance().getSessionManager().setActiveSession(session);
        callback.success(new Result<TwitterSession>(session, null));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void requestEmail(TwitterSession session, Callback<String> callback) {
        if (session == null || session.getUserName() == null) {
            callback.failure(new TwitterException("No session"));
        } else {
            callback.success(new Result<String>(session.getUserName() + "@twitter.example", null));
        }
    }

    private static String randomHex() {
        return new BigInteger(160, RANDOM).toString(16);
    }
}
