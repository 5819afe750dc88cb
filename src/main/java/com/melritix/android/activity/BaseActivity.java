package com.melritix.android.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SearchView;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.volley.RequestQueue;
import com.melritix.android.R;
import com.melritix.android.callback.InAppNotificationCallback;
import com.melritix.android.dependencies.InjectedComponent;
import com.melritix.android.dependencies.Injector;
import com.melritix.android.dependencies.RegisteredComponent;
import com.melritix.android.event.InAppNotificationEvent;
import com.melritix.android.event.bus.Bus;
import com.melritix.android.http.RequestFilters;
import com.melritix.android.tracking.Analytics;
import com.melritix.android.ui.fragments.InAppNotificationFragment;
import com.melritix.android.ui.fragments.NetworkComponent;
import com.melritix.android.util.InAppNotifUtils;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * Logic common to the Visor activities, the counterpart of BaseFragment: injection for
 * InjectedComponent, the request queue for NetworkComponent, bus registration for
 * RegisteredComponent, and in-app display of the pushes that arrive while an injected activity is
 * in front.
 */
public class BaseActivity extends ActionBarActivity implements InAppNotificationCallback {

    /**
     * Extras that ProcessPushService puts on the intent of a system notification.
     */
    private static final String EXTRA_PUSH_TYPE = "ntype";

    /**
     * Injected only when the activity implements InjectedComponent; otherwise these stay null.
     */
    @Inject
    protected RequestQueue requestQueue;
    @Inject
    protected Bus bus;
    @Inject
    protected Analytics analytics;

    /**
     * What Up (android.R.id.home) does once a subclass enables it: finish, or act as Back.
     */
    private boolean upEnabled;
    private boolean upGoesBack;

    /**
     * Whether the menu has the search field, and its current text.
     */
    private boolean searchEnabled;
    private String searchText = "";

    /**
     * Otto does not look at superclass methods, so the subscription lives in its own object.
     */
    private final Object inAppNotificationListener = new Object() {
        @Subscribe
        public void onInAppNotification(InAppNotificationEvent event) {
            showInAppNotification(event.data);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Before subclasses use their fields, which happens right after super.onCreate().
        if (this instanceof InjectedComponent) {
            ((Injector) getApplication()).inject(this);
        }
        if (savedInstanceState == null && analytics != null && getIntent().hasExtra(EXTRA_PUSH_TYPE)) {
            analytics.track("PushNotifications", "Open", "" + getIntent().getIntExtra(EXTRA_PUSH_TYPE, 0));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (this instanceof NetworkComponent) {
            requestQueue.start();
        }
        if (this instanceof RegisteredComponent) {
            bus.register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only while in front, so the fragment is never committed after the state is saved.
        if (bus != null) {
            bus.register(inAppNotificationListener);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (bus != null) {
            bus.unregister(inAppNotificationListener);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (this instanceof NetworkComponent) {
            // Cancelled before stopping, so no callback reaches an activity that is not visible.
            requestQueue.cancelAll(RequestFilters.all());
            requestQueue.stop();
        }
        if (this instanceof RegisteredComponent) {
            bus.unregister(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (upEnabled && item.getItemId() == android.R.id.home) {
            if (upGoesBack) {
                onBackPressed();
            } else {
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows Up in the action bar; Up finishes this activity.
     */
    protected void enableUp() {
        enableUp(true);
    }

    /**
     * Up finishes this activity.
     *
     * @param shown whether the action bar shows Up
     */
    protected void enableUp(boolean shown) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(shown);
        upEnabled = true;
    }

    /**
     * Shows Up in the action bar; Up acts as Back, so it steps back through the fragments on the
     * back stack before finishing.
     */
    protected void enableUpAsBack() {
        enableUp();
        upGoesBack = true;
    }

    /**
     * Sets container_activity as the content and, on a fresh start, puts the fragment in its
     * container. After recreation the fragment manager restores the fragment already shown, and
     * the given one is dropped.
     */
    protected void showInContainer(Bundle savedInstanceState, Fragment fragment) {
        setContentView(R.layout.container_activity);
        if (savedInstanceState == null) {
            replaceInContainer(fragment);
        }
    }

    protected void replaceInContainer(Fragment fragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fragment)
                .commit();
    }

    /**
     * Shows the fragment in the container on the back stack, so Back returns to the previous one.
     */
    protected void pushInContainer(Fragment fragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Puts the search field of menu_search_view in the menu; each change of its text goes to
     * onSearchTextChanged.
     */
    protected void enableSearch() {
        searchEnabled = true;
    }

    protected String getSearchText() {
        return searchText;
    }

    protected void onSearchTextChanged(String text) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (searchEnabled) {
            getMenuInflater().inflate(R.menu.menu_search_view, menu);
            SearchView searchView = (SearchView) menu.findItem(R.id.menu_search_view).getActionView();
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    searchText = newText;
                    onSearchTextChanged(newText);
                    return true;
                }
            });
        }
        return super.onCreateOptionsMenu(menu);
    }

    public RequestQueue getRequestQueue() {
        if (!(this instanceof NetworkComponent)) {
            throw new IllegalStateException("Make your activity implement NetworkComponent if you need an RequestQueue.");
        }
        return requestQueue;
    }

    /**
     * Shows the push at the top of the screen; a newer push replaces the one shown.
     */
    protected void showInAppNotification(Bundle data) {
        if (findViewById(R.id.in_app_notification_container) == null) {
            FrameLayout container = new FrameLayout(this);
            container.setId(R.id.in_app_notification_container);
            ((ViewGroup) findViewById(android.R.id.content)).addView(container, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                .replace(R.id.in_app_notification_container, InAppNotificationFragment.newInstance(data),
                        InAppNotificationFragment.TAG)
                .commit();
    }

    @Override
    public void openNotification(Bundle data) {
        dismissNotification();
        startActivity(InAppNotifUtils.getActivityIntent(this, data));
    }

    @Override
    public void dismissNotification() {
        Fragment notification = getSupportFragmentManager().findFragmentByTag(InAppNotificationFragment.TAG);
        if (notification != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                    .remove(notification)
                    .commit();
        }
    }
}
