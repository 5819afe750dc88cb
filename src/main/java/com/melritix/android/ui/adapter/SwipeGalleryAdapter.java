/*
 * Pages through a list of photo URLs, creating a new zoomable image view for each page and loading
 * it with Picasso through a bitmap transformation given 2048 as both its width and height. The
 * callback brackets each load: start before the request and finish on both success and error, so
 * each start is followed by one finish. The page view itself is the key object handed back to the
 * pager.
 */
package com.melritix.android.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.melritix.android.ui.widgets.TouchImageView;
import com.melritix.android.util.BitmapTransformationIfSizeExceeds;

import java.util.List;

/**
 * Pager adapter that goes over the list of photo URLs
 */
public class SwipeGalleryAdapter extends PagerAdapter {

    // callback for handling the different phases of loading the photos
    public static interface SwipeGalleryCallback {
        public void onStartPhotoLoading();

        public void onFinishPhotoLoading();
    }

    /**
     * Passed as both the width and the height limit to the bitmap transformation.
     */
    private static final int MAX_PHOTO_SIZE = 2048;

    private Context context;

    private List<String> urls;

    private SwipeGalleryCallback callback;

    public SwipeGalleryAdapter(Context context, List<String> urls, SwipeGalleryCallback callback) {
        this.context = context;
        this.urls = urls;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the added view itself as the page key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TouchImageView photoView = new TouchImageView(context);

        String photoUrl = urls.get(position);

        callback.onStartPhotoLoading();

        Picasso.with(context).
                load(photoUrl).
                transform(new BitmapTransformationIfSizeExceeds(MAX_PHOTO_SIZE, MAX_PHOTO_SIZE)).
                into(photoView, new Callback() {
                    @Override
                    public void onSuccess() {
                        callback.onFinishPhotoLoading();
                    }

                    @Override
                    public void onError() {
                        callback.onFinishPhotoLoading();

                    }
                });
        // The view is added to the container before it is returned, and destroyItem removes that
        // same object.
        container.addView(photoView, 0);

        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((TouchImageView) object);
    }
}
