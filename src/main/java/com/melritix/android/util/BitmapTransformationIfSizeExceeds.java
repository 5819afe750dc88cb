/*
 * Picasso transformation that returns the bitmap untouched when it fits within maxWidth by
 * maxHeight. Otherwise it scales both sides by the smaller of the two ratios, so both fit and the
 * shape is kept. The scaled copy is returned and the source is recycled.
 */
package com.melritix.android.util;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Scales a bitmap down, keeping its aspect ratio, only when it is wider or taller than the limits.
 */
public class BitmapTransformationIfSizeExceeds implements Transformation {

    private final int maxWidth;
    private final int maxHeight;

    public BitmapTransformationIfSizeExceeds(int maxWidth, int maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        if (width <= maxWidth && height <= maxHeight) {
            return source;
        }
        // Example: 2000x1000 into 800x800 gives scale min(0.4, 0.8) = 0.4, so the result is
        // 800x400.
        float scale = Math.min((float) maxWidth / width, (float) maxHeight / height);
        // Rounding can reach 0 for a very thin side, so each side is held at no less than 1.
        int newWidth = Math.max(1, Math.round(width * scale));
        int newHeight = Math.max(1, Math.round(height * scale));
        Bitmap result = Bitmap.createScaledBitmap(source, newWidth, newHeight, true);
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        return "maxSize(" + maxWidth + "x" + maxHeight + ")";
    }
}
