package com.melritix.android.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.melritix.android.R;

/**
 * Base of the screens with a row of tab buttons. Each tab's fragment is created on first use and
 * then kept and only hidden, so it keeps its state; the fragment manager restores them after
 * recreation, and the current tab is saved with the state.
 */
abstract class BaseTabActivity extends BaseActivity {

    static final String KEY_TAB = "key_tab";

    private TextView[] tabViews;
    private int containerId;
    private String tagPrefix;
    private int currentTab;

    /**
     * Binds the tab buttons, in tab order, to selectTab.
     *
     * @param containerId where the tab fragments go
     * @param tagPrefix the tag of a tab's fragment is this with the tab number
     */
    protected void setUpTabs(int containerId, String tagPrefix, int... tabIds) {
        this.containerId = containerId;
        this.tagPrefix = tagPrefix;
        tabViews = new TextView[tabIds.length];
        for (int i = 0; i < tabIds.length; i++) {
            final int tab = i;
            tabViews[i] = (TextView) findViewById(tabIds[i]);
            tabViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(tab);
                }
            });
        }
    }

    /**
     * The fragment manager restores the tab fragments with their hidden state; only the buttons
     * are set again.
     */
    protected void restoreTab(Bundle savedInstanceState) {
        currentTab = savedInstanceState.getInt(KEY_TAB);
        updateTabViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_TAB, currentTab);
    }

    protected abstract Fragment newTabFragment(int tab);

    /**
     * Shows the tab's fragment (created on first use) and hides the others.
     */
    protected void selectTab(int tab) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < tabViews.length; i++) {
            Fragment fragment = fragmentManager.findFragmentByTag(tagPrefix + i);
            if (i == tab) {
                if (fragment == null) {
                    transaction.add(containerId, newTabFragment(i), tagPrefix + i);
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        transaction.commit();
        fragmentManager.executePendingTransactions();

        currentTab = tab;
        updateTabViews();
    }

    private void updateTabViews() {
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == currentTab);
            tabViews[i].setTextColor(getResources().getColor(i == currentTab ? R.color.white : R.color.light_grey));
        }
    }
}
