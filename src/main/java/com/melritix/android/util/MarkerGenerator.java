/*
 * Renders job and venue map pins as bitmaps. Each public method configures a custom pin view, then
 * createDrawableFromView measures it at its natural size, lays it out at the origin and draws it
 * onto a transparent ARGB_8888 bitmap. The bitmap is a snapshot, so all view state must be set
 * before rendering.
 */
package com.melritix.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;

import com.melritix.android.model.domain.MapVenue;
import com.melritix.android.model.domain.VisorJob;
import com.melritix.android.ui.widgets.JobMapPinView;
import com.melritix.android.ui.widgets.LocationMapPinView;

public class MarkerGenerator {

    /**
     * Generates a new job marker bitmap without the "yours" label
     */
    @NonNull
    public Bitmap newJobMarker(@NonNull Context context, @NonNull VisorJob job) {
        return newJobMarker(context, job, false);
    }

    /**
     * Generates a new job marker bitmap, optionally showing the "yours" label
     */
    @NonNull
    public Bitmap newJobMarker(@NonNull Context context, @NonNull VisorJob job, boolean showYoursLabel){
        // The job and the label flag go to the view's constructor, so the pin content is fixed
        // before it is drawn.
        JobMapPinView jobMarker = new JobMapPinView(context, job, showYoursLabel);
        return createDrawableFromView(jobMarker);
    }

    @NonNull
    public Bitmap newVenueMarker(@NonNull Context context, @NonNull MapVenue location, Bitmap imgBitmap){
        LocationMapPinView locationMapPinView = new LocationMapPinView(context);
        locationMapPinView.setImageBitmap(imgBitmap);
        locationMapPinView.setHasRecentPhoto(location.hasRecentPhoto());
        return createDrawableFromView(locationMapPinView);
    }

    @NonNull
    private Bitmap createDrawableFromView(@NonNull View jobMarker) {
        int unspecifiedMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        // UNSPECIFIED lets the view report its own preferred size. Layout must follow measure so
        // that draw has bounds, and a zero measured width or height makes Bitmap.createBitmap
        // throw.
        jobMarker.measure(unspecifiedMeasureSpec, unspecifiedMeasureSpec);
        jobMarker.layout(0, 0, jobMarker.getMeasuredWidth(), jobMarker.getMeasuredHeight());

        Bitmap bitmap = Bitmap.createBitmap(jobMarker.getMeasuredWidth(), jobMarker.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.TRANSPARENT);

        Canvas canvas = new Canvas(bitmap);
        jobMarker.draw(canvas);

        return bitmap;
    }
}
