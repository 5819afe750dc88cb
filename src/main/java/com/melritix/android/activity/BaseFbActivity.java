package com.melritix.android.activity;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Base of the screens that need a Facebook session: keeps the active session in step with the
 * activity lifecycle and reports its changes to onSessionStateChange.
 */
public class BaseFbActivity extends BaseActivity {

    public static final List<String> READ_PERMISSIONS =
            Collections.unmodifiableList(Arrays.asList("public_profile", "email", "user_friends"));

    public static final List<String> WRITE_PERMISSIONS =
            Collections.unmodifiableList(Arrays.asList("publish_actions"));

    private UiLifecycleHelper uiHelper;

    private final Session.StatusCallback statusCallback = new Session.StatusCallback() {
        @Override
        public void call(Session session, SessionState state, Exception exception) {
            onSessionStateChange(session, state, exception);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uiHelper = new UiLifecycleHelper(this, statusCallback);
        uiHelper.onCreate(savedInstanceState);
    }

    /**
     * Called for every change of the active session while the activity is resumed.
     */
    protected void onSessionStateChange(Session session, SessionState state, Exception exception) {
    }

    protected boolean hasPublishPermissions() {
        Session session = Session.getActiveSession();
        return session != null && session.isOpened() && session.getPermissions().containsAll(WRITE_PERMISSIONS);
    }

    @Override
    protected void onResume() {
        super.onResume();
        uiHelper.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        uiHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        uiHelper.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        uiHelper.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        uiHelper.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        uiHelper.onDestroy();
    }
}
