/*
 * Lists the users and locations grouped in an OtherNewsNotification passed in the intent. Tapping
 * one opens a profile or a location preview. The list is a RecyclerView built in code rather than
 * from a layout. FollowingGroupAdapter calls back through OnGroupInteractionListener, which this
 * activity implements.
 */
package com.melritix.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.melritix.android.R;
import com.melritix.android.model.domain.FeaturedLocation;
import com.melritix.android.model.domain.GeneralUser;
import com.melritix.android.model.domain.OtherNewsNotification;
import com.melritix.android.ui.adapter.FollowingGroupAdapter;
import com.melritix.android.util.ActivityNavUtils;

/**
 * The rest of the users or locations that a followed user started following, beyond those named in
 * the activity list.
 */
public class FollowingGroupActivity extends BaseActivity
        implements FollowingGroupAdapter.OnGroupInteractionListener {

    private static final String KEY_NOTIFICATION = "key_notification";

    public static Intent newIntent(Context context, OtherNewsNotification notification) {
        Intent intent = new Intent(context, FollowingGroupActivity.class);
        intent.putExtra(KEY_NOTIFICATION, notification);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableUp();
        setTitle(R.string.following);

        // The adapter gets the whole notification and this activity as its listener. Nothing else
        // is passed to it.
        OtherNewsNotification notification = getIntent().getParcelableExtra(KEY_NOTIFICATION);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new FollowingGroupAdapter(this, notification, this));
        // The list itself is the content view, so there is no layout resource and no progress
        // view.
        setContentView(list);
    }

    @Override
    public void onSeeUserProfile(GeneralUser user) {
        ActivityNavUtils.viewUser(this, user);
    }

    @Override
    public void onSeeLocation(FeaturedLocation location) {
        // Locations are opened by their Google place id rather than by the location object.
        ActivityNavUtils.viewLocationPreview(this, location.getGooglePlaceId());
    }
}
