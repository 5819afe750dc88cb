package com.melritix.android.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.viewpagerindicator.IconPagerAdapter;
import com.melritix.android.ui.fragments.TutorialFragment;

/**
 * Pager adapter for the tutorial; the page index and flow flag decide each fragment's content.
 */
public class TutorialFragmentAdapter extends FragmentPagerAdapter implements IconPagerAdapter {

    public Context context;
    private boolean isForGettingStarted;

    /**
     * Exposed to callers; the page count here always uses the complete value.
     */
    public static final int INCOMPLETE_TUTORIAL_NUMBER_OF_PAGES = 3;
    public static final int COMPLETE_TUTORIAL_NUMBER_OF_PAGES = 4;

    /**
     * @param context The {@link Context}.
     * @param fm The {@link FragmentManager} which manages the tutorial page fragments.
     */
    public TutorialFragmentAdapter(Context context, FragmentManager fm, boolean isForGettingStarted) {
        super(fm);
        this.context = context;
        this.isForGettingStarted = isForGettingStarted;
    }

    @Override
    public Fragment getItem(int position) {
        // Return a new instance of TutorialFragment with the given index
        return TutorialFragment.newInstance(position, isForGettingStarted);
    }

    @Override
    public int getIconResId(int position) {
        // No icon is used for any tutorial page
        if(position == 0) {
            // Every branch returns 0, so no page gets an icon.
            return 0;
        } else if(position == 1) {
            return 0;
        } else if (position == 2){
            return 0;
        } else {
            return 0;
        }
    }

    @Override
    public int getCount() {
        // Total number of pages
        return COMPLETE_TUTORIAL_NUMBER_OF_PAGES;
    }
}
