// Stand-in for Twitter Kit 1.x (not served here): a tweet (no fields are read by the app).
package com.twitter.sdk.android.core.models;

public class Tweet {
}
