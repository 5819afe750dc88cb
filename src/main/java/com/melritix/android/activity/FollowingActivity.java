/*
 * Shows two tabs in a ViewPager with a TabPageIndicator: the users a given user follows and the
 * places they follow. userId is read from the intent before the adapter is set. PagesAdapter reads
 * it whenever it builds a page.
 */
package com.melritix.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Window;

import com.viewpagerindicator.TabPageIndicator;
import com.melritix.android.R;
import com.melritix.android.ui.fragments.FollowersListFragment;
import com.melritix.android.ui.fragments.FollowingLocationsFragment;

/**
 * What a user follows, in two tabs: the users and the locations.
 */
public class FollowingActivity extends BaseActivity {

    private static final String KEY_USER_ID = "key_user_id";

    /**
     * Must be set before the pager asks for pages, which is why it is read before setAdapter.
     */
    private String userId;

    public static Intent newIntent(Context context, String userId) {
        Intent intent = new Intent(context, FollowingActivity.class);
        intent.putExtra(KEY_USER_ID, userId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fragments show their loading state in the action bar.
        supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.main_fragment);
        enableUp();

        userId = getIntent().getStringExtra(KEY_USER_ID);

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // FragmentPagerAdapter keeps the fragments it creates in the fragment manager. getItem
        // therefore runs once per page, and a recreated activity reuses those fragments.
        pager.setAdapter(new PagesAdapter(getSupportFragmentManager()));
        ((TabPageIndicator) findViewById(R.id.indicator)).setViewPager(pager);
    }

    private class PagesAdapter extends FragmentPagerAdapter {

        public PagesAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Page 0 is the followed users, page 1 the followed locations.
         */
        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 gives the locations page. getCount limits positions to 0
            // and 1.
            if (position == 0) {
                // Same arguments as FollowersActivity with the following flag set to true.
                return FollowersListFragment.newInstance(false, true, userId);
            }
            return FollowingLocationsFragment.newInstance(userId);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(position == 0
                    ? R.string.activity_b_following_people_tab : R.string.activity_b_following_places_tab);
        }
    }

}
