/*
 * Wraps the Twitter SDK for login, logout, session checks and posting. Posts go through
 * VisorTwitterApiClient, a Retrofit service built on the active session. Their outcome is only
 * logged by TwitterCallback, and exceptions thrown while building a post are printed and
 * swallowed, so callers get no result either way. startTweetUi instead hands a prefilled message
 * to the SDK's composer screen.
 */
package com.melritix.android.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Session;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;
import com.melritix.android.http.Urls;
import com.melritix.android.model.domain.FeedPost;
import com.melritix.android.model.domain.FeedUploadStatus;
import com.melritix.android.model.domain.JobShareOptions;

import java.io.File;

import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Query;
import retrofit.mime.TypedFile;

public class TwitterUtils {

  private static final String TAG = TwitterUtils.class.getSimpleName();

  static TwitterAuthClient authClient;

  /**
   * Creates the shared auth client on first use, checking again under the class lock before
   * creating it.
   */
  public static TwitterAuthClient getTwitterAuthClient() {
    if (authClient == null) {
      synchronized (TwitterUtils.class) {
        if (authClient == null) {
          authClient = new TwitterAuthClient();
        }
      }
    }
    return authClient;
  }

  public static void twitterLogIn(Activity activity, Callback<TwitterSession> sessionCallback) {
    // authorize reports the session through sessionCallback, and the caller handles both success
    // and failure.
    getTwitterAuthClient().authorize(activity, sessionCallback);
  }

  public static boolean isLoggedIn() {
    // Counts as logged in only when an active session exists and has a user name; any exception
    // from the SDK lookup is printed and reported as not logged in.
    try {
      TwitterSession activeSession =
          TwitterCore.getInstance().getSessionManager().getActiveSession();
      if (activeSession != null && activeSession.getUserName() != null) {
        return true;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  public static void twitterLogOut() {
    TwitterCore.getInstance().logOut();
  }

  public static void postToTwitter(FeedPost target, FeedUploadStatus uploadStatus) {
    try {
      // Only the first uploading file is attached, sent as a JPEG read from the file at the Uri's
      // path.
      Uri uri = uploadStatus.getUploadingFile(0);
      TypedFile typedFile = new TypedFile("image/jpeg", new File(uri.getPath()));
      TwitterSession twitterSession =
          TwitterCore.getInstance().getSessionManager().getActiveSession();
      VisorTwitterApiClient.VisorStatusesService visorStatusesService =
          new VisorTwitterApiClient(twitterSession).getVisorStatusesService();

      String message = target.getMessage();
      // A non-empty message gets a space and the post's share URL; a null or empty message becomes
      // an empty status with no link.
      if (message != null && !message.isEmpty()) {
        message += " " + Urls.sharePostUrl(target);
      } else {
        message = "";
      }
      visorStatusesService.updateWithMedia(typedFile, message, new TwitterCallback());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void postJobToTwitter(JobShareOptions jobShareOptions) {
    try {
      TwitterSession twitterSession =
          TwitterCore.getInstance().getSessionManager().getActiveSession();
      VisorTwitterApiClient.VisorStatusesService visorStatusesService =
          new VisorTwitterApiClient(twitterSession).getVisorStatusesService();

      // A non-empty job message is followed by a newline, and the web link is always appended, so
      // with no message the status is just the link.
      String message = jobShareOptions.getTwitterMessage();
      if (message != null && !message.isEmpty()) {
        message += "\n";
      } else {
        message = "";
      }
      message += jobShareOptions.getWeb();
      visorStatusesService.update(message, new TwitterCallback());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void startTweetUi(Context ctx, JobShareOptions jobShareOptions) {
    TweetComposer.Builder builder =
        new TweetComposer.Builder(ctx).text(jobShareOptions.getTwitterMessage());
    builder.show();
  }

  /**
   * Logs whether a status post succeeded or failed; a null exception logs the failure line with no
   * detail.
   */
  private static class TwitterCallback extends Callback<Tweet> {

    @Override
    public void success(Result<Tweet> tweetResult) {
      Log.d(TAG, "Posting to Twitter : success.");
    }

    @Override
    public void failure(TwitterException e) {
      Log.w(TAG, "Posting to Twitter : failure. " + ((e != null) ? e.toString() : ""));
    }
  }


  public static class VisorTwitterApiClient extends TwitterApiClient {

    public VisorTwitterApiClient(Session session) {
      super(session);
    }

    public VisorStatusesService getVisorStatusesService() {
      return getService(VisorTwitterApiClient.VisorStatusesService.class);
    }

    /**
     * Both calls send the status text as a query parameter; the media call also sends the file as
     * the multipart part named media[].
     */
    interface VisorStatusesService {

      @POST("/1.1/statuses/update.json")
      void update(
          @Query("status") String status,
          Callback<Tweet> cb);

      @Multipart
      @POST("/1.1/statuses/update_with_media.json")
      void updateWithMedia(
          @Part("media[]") TypedFile file,
          @Query("status") String status,
          Callback<Tweet> cb);
    }
  }
}
