package com.melritix.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.melritix.android.R;
import com.melritix.android.http.Urls;
import com.melritix.android.model.domain.FeedPost;
import com.melritix.android.model.domain.JobShareOptions;

/**
 * Publishes a message with a link on the user's Facebook feed, asking for the publish permission
 * first if the session lacks it, then finishes. Shows only a spinner meanwhile.
 */
public class ShareToFacebookActivity extends BaseFbActivity {

    private static final String KEY_MESSAGE = "key_message";
    private static final String KEY_LINK = "key_link";

    /**
     * The permission is asked for once; a refusal ends the activity.
     */
    private boolean permissionsRequested;
    private boolean shared;

    /**
     * Shares the post's message and web page. Called after an upload, with the application context.
     */
    public static void startShare(Context context, FeedPost post) {
        startShare(context, post.getMessage(), Urls.sharePostUrl(post));
    }

    public static void startShare(Context context, JobShareOptions options) {
        startShare(context, options.getFacebookMessage(), options.getWeb());
    }

    private static void startShare(Context context, String message, String link) {
        Intent intent = new Intent(context, ShareToFacebookActivity.class);
        intent.putExtra(KEY_MESSAGE, message);
        intent.putExtra(KEY_LINK, link);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        frame.addView(new ProgressBar(this), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(frame);
    }

    /**
     * Also checked here because a session changed by the login screen reports nothing to the
     * activity, which is paused meanwhile.
     */
    @Override
    protected void onResume() {
        super.onResume();
        share(Session.getActiveSession());
    }

    @Override
    protected void onSessionStateChange(Session session, SessionState state, Exception exception) {
        if (exception != null || (permissionsRequested && session.isClosed())) {
            Toast.makeText(this, R.string.activity_b_facebook_share_failed, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            share(session);
        }
    }

    private void share(Session session) {
        if (shared) {
            return;
        }
        if (hasPublishPermissions()) {
            shared = true;
            Bundle params = new Bundle();
            if (!TextUtils.isEmpty(getIntent().getStringExtra(KEY_MESSAGE))) {
                params.putString("message", getIntent().getStringExtra(KEY_MESSAGE));
            }
            params.putString("link", getIntent().getStringExtra(KEY_LINK));
            new Request(session, "me/feed", params, HttpMethod.POST, new Request.Callback() {
                @Override
                public void onCompleted(Response response) {
                    Toast.makeText(ShareToFacebookActivity.this, response.getError() == null
                            ? R.string.activity_b_facebook_shared : R.string.activity_b_facebook_share_failed,
                            Toast.LENGTH_SHORT).show();
                    finish();
                }
            }).executeAsync();
        } else if (!permissionsRequested) {
            permissionsRequested = true;
            if (session == null || session.isClosed()) {
                session = new Session(this);
                Session.setActiveSession(session);
            }
            if (session.isOpened()) {
                session.requestNewPublishPermissions(new Session.NewPermissionsRequest(this, WRITE_PERMISSIONS));
            } else {
                session.openForPublish(new Session.OpenRequest(this).setPermissions(WRITE_PERMISSIONS));
            }
        }
    }

}
