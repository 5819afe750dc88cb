package com.melritix.android.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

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
public class OldTabActivity extends BaseTabActivity implements InjectedComponent,
        GiveALookFragment.JobSelectCallbacks, GiveALookFragment.CreateNewJobCallback,
        WheelFragment.NavigationCallbacks {

    private static final int TAB_GIVE_A_LOOK = 0;
    private static final int TAB_GET_A_LOOK = 1;

    private static final String TAG_TAB = "old_tab_";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_tab);
        setUpTabs(R.id.container, TAG_TAB, R.id.old_tab_button_give_a_look, R.id.old_tab_button_get_a_look);

        if (savedInstanceState == null) {
            selectTab(TAB_GIVE_A_LOOK);
        } else {
            restoreTab(savedInstanceState);
        }
    }

    @Override
    protected Fragment newTabFragment(int tab) {
        return tab == TAB_GIVE_A_LOOK ? GiveALookFragment.newInstance() : WheelFragment.newInstance();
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
