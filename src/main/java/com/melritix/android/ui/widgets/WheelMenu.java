/*
 * Draws one stroked arc per label and turns them all through a single rotation field shared by
 * drawing, touch and animation. ACTION_DOWN records the start point and angle. A move beyond the
 * touch slop becomes a turn: each angle difference is added to rotation, and the slice at the top
 * is re-read through sliceAt. A release without turning selects the slice under the finger
 * instead. Both end in snapToSelected, which animates rotation to the selected slice's resting
 * angle the shorter way round. The listener hears only of selection changes made by touch.
 */
package com.melritix.android.ui.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.melritix.android.R;

/**
 * Ring of category slices (one per entry of message_by_category_title, labelled with it) that is
 * turned with a finger. The slice at the top is the selected one: it changes while the ring
 * turns, and on release the ring snaps to centre it. A tap turns the tapped slice to the top.
 */
public class WheelMenu extends View {

    public interface WheelMenuListener {
        void onWheelSliceChanged(int position);
    }

    /**
     * Colours repeat every four slices through i % SLICE_COLORS.length, so with six labels slice 4
     * reuses the first colour.
     */
    private static final int[] SLICE_COLORS = { R.color.theme_accent_1, R.color.theme_accent_2,
            R.color.theme_accent_3, R.color.theme_accent_4 };

    private final String[] labels;
    /**
     * Fixed at construction from the label count; eight labels give 45 degrees per slice.
     */
    private final float sliceAngle;
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();
    /**
     * Pixels the finger must travel from the down point before a press becomes a turn; a release
     * below it counts as a tap.
     */
    private final int touchSlop;

    private WheelMenuListener listener;
    /** Clockwise turn of the ring in degrees; slice i is at the top when it equals -i * sliceAngle. */
    private float rotation;
    /**
     * Drawn opaque and reported to the listener; set by touch through updateSelection or silently
     * by setInitialPosition.
     */
    private int selectedSlice;
    /**
     * Turns are built from differences between successive events rather than from the down angle,
     * so normalize can handle each small step across the bottom of the ring.
     */
    private float lastAngle;
    private float downX;
    private float downY;
    private boolean turning;
    /**
     * Latest snap animation, kept so a new touch or setInitialPosition can cancel it before its
     * updates overwrite rotation.
     */
    private ValueAnimator snapAnimator;

    public WheelMenu(Context context) {
        this(context, null);
    }

    public WheelMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        labels = getResources().getStringArray(R.array.message_by_category_title);
        sliceAngle = 360f / labels.length;
        slicePaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(getResources().getColor(R.color.text_white));
        textPaint.setTextAlign(Paint.Align.CENTER);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setWheelMenuListener(WheelMenuListener listener) {
        this.listener = listener;
    }

    /**
     * Turns the ring so that the slice is at the top, without notifying the listener.
     */
    public void setInitialPosition(int position) {
        // Cancelling first stops a running snap from overwriting the rotation set below.
        if (snapAnimator != null) {
            snapAnimator.cancel();
        }
        selectedSlice = position;
        rotation = -position * sliceAngle;
        invalidate();
    }

    public int getSelectedSlice() {
        return selectedSlice;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Radius from the smaller padded side; the stroke is centred on mid. For example, outer
        // 200 gives ringWidth 90 and mid 155, so the stroke covers radii 110 to 200.
        float outer = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        if (outer <= 0) {
            return;
        }
        float ringWidth = outer * 0.45f;
        float mid = outer - ringWidth / 2f;
        ringBounds.set(cx - mid, cy - mid, cx + mid, cy + mid);
        slicePaint.setStrokeWidth(ringWidth);
        textPaint.setTextSize(ringWidth * 0.2f);
        for (int i = 0; i < labels.length; i++) {
            // Screen angle of slice i's centre, clockwise from the top; slice 0 sits at rotation
            // itself.
            float center = i * sliceAngle + rotation;
            slicePaint.setColor(getResources().getColor(SLICE_COLORS[i % SLICE_COLORS.length]));
            slicePaint.setAlpha(i == selectedSlice ? 255 : 150);
            // drawArc counts from 3 o'clock, the ring from 12 o'clock.
            canvas.drawArc(ringBounds, center - 90f - sliceAngle / 2f, sliceAngle, false, slicePaint);
            canvas.save();
            // Rotating the canvas about the centre turns the label with its slice. It is then
            // drawn at the top on the ring's middle line, pushed down a third of the text size to
            // sit near the middle of the stroke.
            canvas.rotate(center, cx, cy);
            canvas.drawText(labels[i], cx, cy - mid + textPaint.getTextSize() / 3f, textPaint);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (snapAnimator != null) {
                    snapAnimator.cancel();
                }
                downX = event.getX();
                downY = event.getY();
                lastAngle = angleOf(downX, downY);
                turning = false;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the drag while the ring is being
                    // turned.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float angle = angleOf(event.getX(), event.getY());
                // The slop is measured as straight distance from the down point, not as an angle.
                if (!turning && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    turning = true;
                }
                if (turning) {
                    // normalize keeps a step across the bottom small. For example, lastAngle 170
                    // and angle -170 give -340, which becomes a 20 degree clockwise turn.
                    rotation += normalize(angle - lastAngle);
                    updateSelection(sliceAt(0f));
                    invalidate();
                }
                // Updated even before turning starts, so the first turning move does not jump by
                // the angle covered inside the slop.
                lastAngle = angle;
                return true;
            case MotionEvent.ACTION_UP:
                if (!turning) {
                    // A tap selects the slice under the release point, and the snap below then
                    // brings it to the top.
                    updateSelection(sliceAt(angleOf(event.getX(), event.getY())));
                }
                snapToSelected();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancel keeps the current selection and only snaps back to it.
                snapToSelected();
                return true;
        }
        // Other actions, such as extra pointers, are not consumed.
        return false;
    }

    /** Angle of a point around the centre: 0 at the top, growing clockwise. */
    private float angleOf(float x, float y) {
        // x and the flipped y are swapped into atan2 to measure from the top, clockwise. A point
        // to the right of the centre gives 90, and one below gives 180.
        return (float) Math.toDegrees(Math.atan2(x - getWidth() / 2f, getHeight() / 2f - y));
    }

    /** The slice under the given screen angle with the current turn. */
    private int sliceAt(float angle) {
        // Take 4 slices of 90 degrees, screen angle 0 and rotation 80. normalize(-80) / 90 rounds
        // to -1, and the % leaves -1.
        int slice = Math.round(normalize(angle - rotation) / sliceAngle) % labels.length;
        // Java's % keeps the sign, so -1 is wrapped to slice 3.
        return slice < 0 ? slice + labels.length : slice;
    }

    /**
     * Brings any angle into -180..180, so 350 becomes -10 and -200 becomes 160.
     */
    private static float normalize(float degrees) {
        float d = degrees % 360f;
        if (d > 180f) {
            d -= 360f;
        } else if (d < -180f) {
            d += 360f;
        }
        return d;
    }

    private void updateSelection(int slice) {
        // Notifies only on a real change, so turning within one slice fires nothing.
        if (slice != selectedSlice) {
            selectedSlice = slice;
            if (listener != null) {
                listener.onWheelSliceChanged(slice);
            }
        }
    }

    private void snapToSelected() {
        // Adds the shortest difference to the resting angle so rotation stays continuous. For
        // example, with 90 degree slices, slice 3 and rotation 80, the resting angle is -270.
        // normalize(-350) is 10, giving target 90, the same place as -270.
        float target = rotation + normalize(-selectedSlice * sliceAngle - rotation);
        snapAnimator = ValueAnimator.ofFloat(rotation, target);
        snapAnimator.setDuration(200);
        snapAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rotation = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        snapAnimator.start();
    }
}
