/*
 * Displays a drawable through one Matrix that it owns. fitImage rebuilds that matrix from scratch
 * to a centred fit, and every gesture then post-multiplies onto it. Touches go first to a
 * ScaleGestureDetector, whose pinch calls zoomBy. Only when no pinch is in progress do they reach
 * a GestureDetector that handles drags and double taps. Both paths end in applyMatrix, which pulls
 * the mapped image bounds back into the view. The zoom field must track the matrix, so it is reset
 * whenever fitImage resets the matrix. canScrollHorizontally tells a parent pager whether there is
 * panning room left.
 */
package com.melritix.android.ui.widgets;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView showing its image fitted and centred, which can be pinch-zoomed (up to 4x), panned
 * while zoomed and toggled to 2x by a double tap. Inside a ViewPager the page only turns once the
 * zoomed image has been panned to its edge.
 */
public class TouchImageView extends ImageView {

    /**
     * Both limits are multiples of the fitted scale, because zoom is 1 right after fitImage
     * whatever the drawable's pixel size.
     */
    private static final float MAX_ZOOM = 4f;
    private static final float DOUBLE_TAP_ZOOM = 2f;

    private Matrix matrix;
    /**
     * Extra scale on top of the fit, kept between 1 and MAX_ZOOM by zoomBy. It decides whether a
     * drag pans and whether a double tap zooms in or resets.
     */
    private float zoom = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        matrix = new Matrix();
        // With the MATRIX scale type the view draws through setImageMatrix; any other type would
        // ignore the matrix built here.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming ACTION_DOWN lets the detector see the rest of the gesture, so onScroll
                // and onDoubleTap can fire at all.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At zoom 1 the fitted image has no room to move, so drags are ignored. When
                // zoomed, applyMatrix afterwards pulls back any overshoot past an edge.
                if (zoom > 1f) {
                    // The detector reports distance as previous position minus current, so it is
                    // negated to make the image follow the finger.
                    matrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above 1 returns to the fit on a double tap, rather than zooming
                // further.
                if (zoom > 1f) {
                    fitImage();
                } else {
                    zoomBy(DOUBLE_TAP_ZOOM, e.getX(), e.getY());
                }
                return true;
            }
        });
        // matrix exists by now, so this call applies the fit that the one made during super's
        // constructor skipped; before layout it only sets an identity matrix.
        fitImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size refits the image, which drops any zoom and pan the user had.
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With two fingers down, the parent is told not to intercept, so a pinch is never taken as
        // a page swipe. Single-finger drags still leave the choice to the parent through
        // canScrollHorizontally.
        if (event.getPointerCount() > 1 && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        scaleDetector.onTouchEvent(event);
        // Feeding the gesture detector only outside a pinch keeps finger movement during a pinch
        // from also panning.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        RectF bounds = getImageBounds();
        if (zoom <= 1f || bounds == null) {
            return false;
        }
        // A negative direction asks whether there is room to drag toward the image's left edge,
        // which holds while that edge is still off-screen. The 0.5 px tolerance absorbs float
        // rounding after applyMatrix aligns an edge.
        return direction < 0 ? bounds.left < -0.5f : bounds.right > getWidth() + 0.5f;
    }

    private void fitImage() {
        // The super constructor may set a drawable before this class's fields exist.
        if (matrix == null) {
            return;
        }
        Drawable drawable = getDrawable();
        int width = getWidth();
        int height = getHeight();
        zoom = 1f;
        matrix.reset();
        if (drawable != null && width > 0 && height > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            // Uniform scale by the tighter axis. For example, a 1080x1920 view and a 2000x1000
            // drawable give min(0.54, 1.92) = 0.54. The image becomes 1080x540 and is shifted down
            // by (1920 - 540) / 2 = 690.
            float scale = Math.min((float) width / drawable.getIntrinsicWidth(),
                    (float) height / drawable.getIntrinsicHeight());
            matrix.setScale(scale, scale);
            matrix.postTranslate((width - drawable.getIntrinsicWidth() * scale) / 2f,
                    (height - drawable.getIntrinsicHeight() * scale) / 2f);
        }
        setImageMatrix(matrix);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float newZoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * factor));
        // Scaling by the ratio keeps the extra scale equal to zoom even when clamped. For example,
        // zoom 3 with factor 2 clamps to 4 and scales by 4/3; at 4 a further pinch scales by 1.
        // Scaling about the focus keeps that point fixed on screen.
        matrix.postScale(newZoom / zoom, newZoom / zoom, focusX, focusY);
        zoom = newZoom;
        applyMatrix();
    }

    /**
     * Keeps the image centred on an axis where it is smaller than the view, and its edges on the
     * view's edges where it is larger.
     */
    private void applyMatrix() {
        RectF bounds = getImageBounds();
        // Without a drawable there are no bounds to clamp, and the matrix is applied unchanged.
        if (bounds != null) {
            matrix.postTranslate(correction(bounds.left, bounds.right, getWidth()),
                    correction(bounds.top, bounds.bottom, getHeight()));
        }
        setImageMatrix(matrix);
    }

    /**
     * Returns the translation along one axis. Take size 1000 and an image spanning -100..500: it
     * fits, so it moves by 200 - (-100) = 300 to 200..800. A larger image at 50..1550 moves by
     * -50, and one at -600..900 moves by 100 to close the gap at the far edge.
     */
    private static float correction(float start, float end, int size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2f - start;
        }
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }

    private RectF getImageBounds() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        // The intrinsic rectangle mapped through the current matrix gives the image's on-screen
        // bounds after fit, zoom and pan.
        RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(bounds);
        return bounds;
    }
}
