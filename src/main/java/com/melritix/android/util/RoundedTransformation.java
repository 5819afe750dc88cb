/*
 * Picasso transformation that paints the source into a new ARGB_8888 bitmap through a clamped
 * BitmapShader. It first draws a rounded rectangle over the whole area, then draws plain
 * rectangles over the edge strips on the sides whose corners must stay square. The source is
 * recycled after drawing. The key carries both radius and corners, so each variant is cached
 * separately.
 */
package com.melritix.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Rounds the chosen corners of a bitmap with the given radius in pixels; the other corners stay
 * square.
 */
public class RoundedTransformation implements Transformation {

    public enum Corners {
        ALL, TOP, LEFT, RIGHT
    }

    private final int radius;
    private final Corners corners;

    public RoundedTransformation(int radius, Corners corners) {
        this.radius = radius;
        this.corners = corners;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // Square off the corners that are not rounded by covering them with plain rectangles.
        float r = Math.min(radius, Math.min(width, height) / 2f);
        switch (corners) {
            case TOP:
                // TOP keeps the top corners round by squaring the bottom strip of depth r.
                canvas.drawRect(0, height - r, width, height, paint);
                break;
            case LEFT:
                // LEFT keeps the left corners round by squaring the right strip.
                canvas.drawRect(width - r, 0, width, height, paint);
                break;
            case RIGHT:
                // RIGHT keeps the right corners round by squaring the left strip.
                canvas.drawRect(0, 0, r, height, paint);
                break;
            // ALL leaves every corner round, so nothing is drawn over it.
            default:
                break;
        }

        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        return "rounded(radius=" + radius + ", corners=" + corners + ")";
    }
}
