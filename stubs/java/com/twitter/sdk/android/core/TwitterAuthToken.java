// Stand-in for Twitter Kit 1.x (not served here): OAuth token and secret of a session.
package com.twitter.sdk.android.core;

public class TwitterAuthToken extends AuthToken {
    public final String token;
    public final String secret;

    public TwitterAuthToken(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }
}
