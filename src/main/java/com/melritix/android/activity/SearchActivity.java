package com.melritix.android.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.Menu;

import com.melritix.android.R;
import com.melritix.android.ui.fragments.BaseSearchFragment;
import com.melritix.android.ui.fragments.FeedSearchHashtagsFragment;
import com.melritix.android.ui.fragments.FeedSearchUsersFragment;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Search for people and for hashtags, one tab each. The search field in the action bar sends every
 * change of its text to the tabs that are resumed.
 */
public class SearchActivity extends BaseActivity implements SearchView.OnQueryTextListener {

    private final List<BaseSearchFragment> searchFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_fragment);
        enableUp();

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new SearchPagesAdapter(getSupportFragmentManager()));
        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(pager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search_view, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.menu_search_view).getActionView();
        searchView.setIconified(false);
        searchView.setQueryHint(getString(R.string.menu_title_search));
        searchView.setOnQueryTextListener(this);
        return true;
    }

    public void register(BaseSearchFragment fragment) {
        searchFragments.add(fragment);
    }

    public void unregister(BaseSearchFragment fragment) {
        searchFragments.remove(fragment);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        for (BaseSearchFragment fragment : searchFragments) {
            fragment.onQueryTextSubmit(query);
        }
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        for (BaseSearchFragment fragment : searchFragments) {
            fragment.onQueryTextChange(newText);
        }
        return false;
    }

    private class SearchPagesAdapter extends FragmentPagerAdapter {

        SearchPagesAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return position == 0 ? new FeedSearchUsersFragment() : new FeedSearchHashtagsFragment();
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(position == 0 ? R.string.activity_a_search_people : R.string.activity_a_search_hashtags);
        }
    }
}
