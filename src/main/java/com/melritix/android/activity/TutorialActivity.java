/*
 * Hosts the tutorial pages in a swipeable pager with a dot indicator. A caller uses newIntent to
 * say whether this run follows sign-up. onCreate reads that flag back, shows Up only when the flag
 * is false, and passes the flag to TutorialFragmentAdapter.
 */
package com.melritix.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.melritix.android.R;
import com.melritix.android.dependencies.InjectedComponent;
import com.melritix.android.ui.adapter.TutorialFragmentAdapter;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * The tutorial pages. Right after sign-up its last page opens the main screen; opened from the
 * settings it only closes.
 */
public class TutorialActivity extends BaseActivity implements InjectedComponent {

    private static final String KEY_FOR_GETTING_STARTED = "key_for_getting_started";

    public static Intent newIntent(Context context, boolean isForGettingStarted) {
        Intent intent = new Intent(context, TutorialActivity.class);
        intent.putExtra(KEY_FOR_GETTING_STARTED, isForGettingStarted);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        setTitle(R.string.layout_a_tutorial);

        // A missing extra counts as false, so an Intent built without newIntent behaves like the
        // settings entry, with Up shown.
        boolean isForGettingStarted = getIntent().getBooleanExtra(KEY_FOR_GETTING_STARTED, false);
        enableUp(!isForGettingStarted);

        ViewPager pager = (ViewPager) findViewById(R.id.tutorial_pager);
        pager.setAdapter(new TutorialFragmentAdapter(this, getSupportFragmentManager(), isForGettingStarted));
        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.tutorial_indicator);
        // CirclePageIndicator's setViewPager expects the pager to have its adapter already, which
        // is why this call comes after setAdapter.
        indicator.setViewPager(pager);
    }
}
