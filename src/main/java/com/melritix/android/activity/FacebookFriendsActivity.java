/*
 * Loads the user's Facebook friends to follow. openSession makes sure an active session exists and
 * starts the login only when no cached token can open it. Every state change, and every onResume,
 * goes to onSessionStateChange. That method finishes on a closed session and otherwise, once the
 * session is open, sends one POST with the access token. The friends and requestingFriends fields
 * together keep that request from being sent twice, or again after it has succeeded. The response
 * builds the adapter, whose follow and profile callbacks come back to this activity.
 */
package com.melritix.android.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.facebook.Session;
import com.facebook.SessionState;
import com.melritix.android.R;
import com.melritix.android.dependencies.InjectedComponent;
import com.melritix.android.http.RequestListener;
import com.melritix.android.http.Urls;
import com.melritix.android.http.parser.FriendsParser;
import com.melritix.android.http.request.ApiRequest;
import com.melritix.android.model.domain.Friend;
import com.melritix.android.ui.adapter.FollowFriendsRecyclerAdapter;
import com.melritix.android.ui.fragments.NetworkComponent;
import com.melritix.android.util.ActivityNavUtils;
import com.melritix.android.util.ErrorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's Facebook friends who are on Melritix, to follow. Opens a Facebook session first (with
 * the login screen if needed) and sends its token to the server, which answers with the friends.
 */
public class FacebookFriendsActivity extends BaseFbActivity implements InjectedComponent,
        NetworkComponent, FollowFriendsRecyclerAdapter.OnFriendInteractionListener {

    /**
     * Has no adapter until the friends arrive.
     */
    private RecyclerView recyclerView;
    private View progress;
    private FollowFriendsRecyclerAdapter adapter;

    /**
     * Null until the server answers.
     */
    private List<Friend> friends;
    /**
     * True while a request is queued. Either response clears it, and onStop does too.
     */
    private boolean requestingFriends;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_facebook_friends);
        enableUp();
        setTitle(R.string.find_facebook_friends_title);

        recyclerView = (RecyclerView) findViewById(R.id.activity_b_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        progress = findViewById(R.id.activity_b_progress);
        progress.setVisibility(View.VISIBLE);

        // On recreation the active session is still held statically by the Facebook SDK. Because
        // friends starts null again, onResume sends the request again.
        if (savedInstanceState == null) {
            openSession();
        }
    }

    /**
     * A session with a cached token is opened by the lifecycle helper in onResume; any other
     * unopened session goes through the Facebook login.
     */
    private void openSession() {
        Session session = Session.getActiveSession();
        // A closed session cannot be reopened, so a new one replaces it as the active session.
        if (session == null || session.isClosed()) {
            session = new Session(this);
            Session.setActiveSession(session);
        }
        // For example, a new session with a cached token is in CREATED_TOKEN_LOADED and is skipped
        // here. A new session without a cached token is in CREATED and goes to the login.
        if (!session.isOpened() && session.getState() != SessionState.CREATED_TOKEN_LOADED) {
            session.openForRead(new Session.OpenRequest(this).setPermissions(READ_PERMISSIONS));
        }
    }

    /**
     * Also checked here because a session opened by the login screen reports no change to the
     * activity, which is paused meanwhile.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The state and exception are null because only the session itself is read.
        onSessionStateChange(Session.getActiveSession(), null, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The request was cancelled with the queue; onResume sends it again.
        requestingFriends = false;
    }

    /**
     * A closed session means the login was cancelled or failed.
     */
    @Override
    protected void onSessionStateChange(Session session, SessionState state, Exception exception) {
        if (session == null || session.isClosed()) {
            finish();
        } else if (session.isOpened() && friends == null && !requestingFriends) {
            requestingFriends = true;
            // The token goes as the fbAccessToken parameter, and FriendsListener handles both
            // outcomes.
            getRequestQueue().add(new ApiRequest<List<Friend>>(Request.Method.POST,
                    Urls.getFacebookFriends(), new FriendsListener(), new FriendsParser())
                    .withParam("fbAccessToken", session.getAccessToken())
                    .withAuth());
        }
    }

    @Override
    public void onFollowFriend(Friend friend) {
        follow(friend, true);
    }

    @Override
    public void onUnfollowFriend(Friend friend) {
        follow(friend, false);
    }

    @Override
    public void onSeeFriendProfile(Friend friend) {
        ActivityNavUtils.viewUser(this, friend);
    }

    private void follow(Friend friend, boolean follow) {
        // The runnable redraws the list once sendFollow calls it. The adapter exists by then,
        // since these callbacks come from it.
        BaseContactsActivity.sendFollow(this, friend, follow, new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    private class FriendsListener implements RequestListener<List<Friend>> {

        @Override
        public void onErrorResponse(VolleyError error) {
            // friends stays null, so clearing the flag lets the next onResume try again.
            requestingFriends = false;
            progress.setVisibility(View.GONE);
            ErrorUtils.showErrorMsg(FacebookFriendsActivity.this, error);
        }

        @Override
        public void onResponse(List<Friend> response) {
            requestingFriends = false;
            progress.setVisibility(View.GONE);
            // A null body counts as no friends. friends becomes non-null, so no further request is
            // sent.
            friends = response != null ? response : new ArrayList<Friend>();
            adapter = new FollowFriendsRecyclerAdapter(FacebookFriendsActivity.this, friends,
                    FacebookFriendsActivity.this);
            recyclerView.setAdapter(adapter);
        }
    }

}
