/*
 * Shows two activity tabs in a pager. onCreateView inflates main_fragment, and onViewCreated then
 * gives the already-bound pager a PagesAdapter and links the tab indicator to it. Page 0 holds
 * MyActivityFragment and page 1 holds OthersActivityFragment, with titles taken from string
 * resources.
 */
package com.melritix.android.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectView;

import com.viewpagerindicator.TabPageIndicator;
import com.melritix.android.R;

public class ActivityFragment extends BaseFragment {

    @InjectView(R.id.pager)
    ViewPager pager;

    @InjectView(R.id.indicator)
    TabPageIndicator indicator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_fragment, container, false /** attachToRoot*/);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The child fragment manager is used because the pages are nested inside this fragment
        // rather than attached to the activity.
        pager.setAdapter(new PagesAdapter(getChildFragmentManager()));
        indicator.setViewPager(pager);
    }

    private class PagesAdapter extends FragmentPagerAdapter {

        public PagesAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // getCount is 2, so only positions 0 and 1 are requested, and any index other than 0
            // gets OthersActivityFragment.
            if(i == 0)
                return new MyActivityFragment();
            return new OthersActivityFragment();
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Uses the same position-0 test as getItem, so each title matches its page.
            return getString(position == 0 ? R.string.activity_me_tab : R.string.activity_others_tab);
        }
    }
}
