/*
 * Draws the normal image into an offscreen layer, then erases everything outside a centred circle
 * from that layer before compositing it back.
 */
package com.melritix.android.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose content is cut to the largest circle centred in the view, with smooth edges.
 */
public class CircularImageView extends ImageView {

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();

    public CircularImageView(Context context) {
        this(context, null);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        maskPath.setFillType(Path.FillType.INVERSE_WINDING);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // A zero-sized view has nothing to draw, and its layer would have no area.
        if (width == 0 || height == 0) {
            return;
        }
        // The offscreen layer limits DST_OUT to the image's own pixels; without it the mask would
        // also erase whatever the parent drew behind this view.
        int layer = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        maskPath.reset();
        // The radius is half the shorter side, so a 100 by 60 view gets a circle of radius 30
        // centred at (50, 30). INVERSE_WINDING fills the area outside the circle, and DST_OUT
        // clears it.
        maskPath.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
        canvas.drawPath(maskPath, maskPaint);
        canvas.restoreToCount(layer);
    }
}
