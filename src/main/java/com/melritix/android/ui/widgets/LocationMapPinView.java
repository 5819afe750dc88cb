/*
 * A map pin built in code: it inflates the location pin layout into itself and binds the image and
 * indicator. Callers then set the pin bitmap and toggle the recent-photo indicator.
 */
package com.melritix.android.ui.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melritix.android.R;

public class LocationMapPinView extends FrameLayout {

    @InjectView(R.id.map_pin_image) ImageView image;
    @InjectView(R.id.recent_photo_indicator) View indicator;

    /**
     * This is the only constructor and it takes just a Context, so XML inflation, which needs a
     * constructor taking a Context and an AttributeSet, cannot create this view.
     */
    public LocationMapPinView(@NonNull Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.location_pin_layout, this);
        ButterKnife.inject(this, this);
    }

    public void setImageBitmap(@NonNull Bitmap bitmap) {
        image.setImageBitmap(bitmap);
    }

    public void setHasRecentPhoto(boolean hasRecentPhoto) {
        indicator.setVisibility(hasRecentPhoto ? VISIBLE : GONE);
    }
}
