/*
 * Shows photo URLs in a ViewPager through SwipeGalleryAdapter, starting at the requested page. The
 * adapter reports when each photo load starts and ends. photosLoading counts the loads in
 * progress, so the spinner stays until the last one ends. viewPhoto is the one-photo case of
 * viewGallery.
 */
package com.melritix.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.melritix.android.R;
import com.melritix.android.dependencies.InjectedComponent;
import com.melritix.android.ui.adapter.SwipeGalleryAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Photos at full size, swiped one per page and zoomable. A spinner shows while any page loads.
 */
public class FullSizePhotoActivity extends BaseActivity implements InjectedComponent,
        SwipeGalleryAdapter.SwipeGalleryCallback {

    private static final String KEY_PHOTO_URLS = "key_photo_urls";
    private static final String KEY_POSITION = "key_position";

    private View progress;
    /**
     * For example, two pages start loading, giving a count of 2, and one finishes, giving 1. The
     * spinner stays until the second finishes and the count is back to 0.
     */
    private int photosLoading;

    public static Intent viewPhoto(Context context, String photoUrl) {
        return viewGallery(context, Collections.singletonList(photoUrl), 0);
    }

    /**
     * @param position the photo shown first
     */
    public static Intent viewGallery(Context context, List<String> photoUrls, int position) {
        Intent intent = new Intent(context, FullSizePhotoActivity.class);
        // Copied because putStringArrayListExtra takes only an ArrayList, which the singletonList
        // from viewPhoto is not.
        intent.putStringArrayListExtra(KEY_PHOTO_URLS, new ArrayList<>(photoUrls));
        intent.putExtra(KEY_POSITION, position);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_size_photo);
        enableUp();
        setTitle(R.string.layout_a_photo);

        progress = findViewById(R.id.full_size_photo_progress);
        ViewPager pager = (ViewPager) findViewById(R.id.full_size_photo_pager);
        pager.setAdapter(new SwipeGalleryAdapter(this, getIntent().getStringArrayListExtra(KEY_PHOTO_URLS), this));
        // After recreation the pager restores its own page.
        if (savedInstanceState == null) {
            // A missing extra shows the first photo.
            pager.setCurrentItem(getIntent().getIntExtra(KEY_POSITION, 0));
        }
    }

    @Override
    public void onStartPhotoLoading() {
        photosLoading++;
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinishPhotoLoading() {
        photosLoading--;
        if (photosLoading == 0) {
            progress.setVisibility(View.GONE);
        }
    }
}
