package com.melritix.android.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.melritix.android.R;
import com.melritix.android.dependencies.InjectedComponent;
import com.melritix.android.model.domain.VisorJob;
import com.melritix.android.ui.fragments.GiveALookFragment;
import com.melritix.android.ui.fragments.WheelFragment;

/**
 * Former main screen with two tabs: the requests nearby to answer ("give a look") and the wheel of
 * categories to ask in ("get a look"). The tab fragments are kept and only hidden.
 */
@Deprecated
public class OldTabActivity extends BaseActivity implements InjectedComponent,
        GiveALookFragment.JobSelectCallbacks, GiveALookFragment.CreateNewJobCallback,
        WheelFragment.NavigationCallbacks {

    private static final int TAB_GIVE_A_LOOK = 0;
    private static final int TAB_GET_A_LOOK = 1;

    private static final String KEY_TAB = "key_tab";
    private static final String TAG_TAB = "old_tab_";

    private final TextView[] tabViews = new TextView[2];
    private int currentTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_tab);

        int[] tabIds = {R.id.old_tab_button_give_a_look, R.id.old_tab_button_get_a_look};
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

        if (savedInstanceState == null) {
            selectTab(TAB_GIVE_A_LOOK);
        } else {
            currentTab = savedInstanceState.getInt(KEY_TAB);
            updateTabViews();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_TAB, currentTab);
    }

    private void selectTab(int tab) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < tabViews.length; i++) {
            Fragment fragment = fragmentManager.findFragmentByTag(TAG_TAB + i);
            if (i == tab) {
                if (fragment == null) {
                    transaction.add(R.id.container, i == TAB_GIVE_A_LOOK
                            ? GiveALookFragment.newInstance() : WheelFragment.newInstance(), TAG_TAB + i);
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

    @Override
    public void onJobClick(VisorJob selectedJob) {
        startActivity(JobDetailsActivity.newIntent(this, selectedJob));
    }

    @Override
    public void createNewRequestClick() {
        selectTab(TAB_GET_A_LOOK);
    }

    @Override
    public void onSectionChosen(int whichSection) {
        startActivity(CreateJobActivity.newIntent(this, whichSection));
    }
}
