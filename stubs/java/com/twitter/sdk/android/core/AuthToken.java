// Stand-in for Twitter Kit 1.x (not served here): base of the auth tokens.
package com.twitter.sdk.android.core;

public abstract class AuthToken {
}
