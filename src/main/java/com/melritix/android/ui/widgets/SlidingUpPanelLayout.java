/*
 * Positions the panel only from slideOffset. panelTopFor turns an offset into a top coordinate,
 * onLayout uses it on every pass, and setSlideOffset moves the already laid out panel during drags
 * and animations. onInterceptTouchEvent takes over a gesture once it qualifies as a panel drag.
 * onTouchEvent then turns finger movement into offset changes and, on release, settles on a stop
 * chosen by pickStop. The state field and the listener's state callbacks change only when a settle
 * finishes.
 */
package com.melritix.android.ui.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.melritix.android.R;

/**
 * Two-child layout: the first child is the main content, laid out from the top; the second is a
 * panel that lies over it and slides up from the bottom edge. Collapsed, only panelHeight of the
 * panel shows (by default the drag handle height); expanded, the panel's top reaches the top of
 * this layout; anchored, it stops at anchorPoint of that range.
 *
 * The slide offset runs from 0 (collapsed) to 1 (expanded). A vertical drag that starts on the
 * panel moves it, except a downward drag on the collapsed panel, an upward one on the expanded
 * panel, and a downward one on the expanded panel while the content under the finger can still
 * scroll up; those go to the panel's children. On release the panel settles on the nearest state,
 * or on the next one in the direction of a fling.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    /**
     * onPanelSlide fires for each offset change during a drag or a settle, with the clamped
     * offset. The collapsed, expanded and anchored callbacks fire once a settle to that offset
     * completes.
     */
    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelCollapsed(View panel);

        void onPanelExpanded(View panel);

        void onPanelAnchored(View panel);

        void onPanelHidden(View panel);
    }

    /**
     * DRAGGING also covers a running settle animation, so isPanelExpanded and isPanelAnchored stay
     * false until it ends.
     */
    private enum State { COLLAPSED, ANCHORED, EXPANDED, DRAGGING }

    private static final int SETTLE_DURATION_MS = 250;

    /**
     * Both values come from ViewConfiguration in pixels, scaled for the screen density.
     */
    private final int touchSlop;
    private final int minFlingVelocity;

    /**
     * Height of the panel left visible when collapsed; it comes from a dimension resource until
     * setPanelHeight changes it.
     */
    private int panelHeight;
    /**
     * At 1 there is no anchor stop, since offset 1 is already the expanded state.
     */
    private float anchorPoint = 1f;
    /**
     * Always between 0 and 1, because setSlideOffset clamps it.
     */
    private float slideOffset;
    private State state = State.COLLAPSED;
    private PanelSlideListener panelSlideListener;
    /**
     * Kept so that a new settle or a new drag can cancel the running one.
     */
    private ValueAnimator settleAnimator;

    private VelocityTracker velocityTracker;
    /**
     * Set on ACTION_DOWN when the touch starts at or below the panel's current top.
     */
    private boolean canDrag;
    private boolean dragging;
    private float downX;
    private float downY;
    /**
     * Y of the previous handled move, so each move applies only the distance since the last one.
     */
    private float lastY;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        panelHeight = getResources().getDimensionPixelSize(R.dimen.panel_drag_handle_height);
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        panelSlideListener = listener;
    }

    public void setPanelHeight(int height) {
        panelHeight = height;
        // The collapsed top and the slide range both depend on this height, so a new layout is
        // needed.
        requestLayout();
    }

    /**
     * @param anchorPoint slide offset of the anchored state, between 0 and 1 (1 means no anchor)
     */
    public void setAnchorPoint(float anchorPoint) {
        // Values outside (0, 1] are ignored and the previous anchor stays, so 0 or 1.5 changes
        // nothing.
        if (anchorPoint > 0 && anchorPoint <= 1) {
            this.anchorPoint = anchorPoint;
        }
    }

    public float getAnchorPoint() {
        return anchorPoint;
    }

    public float getSlideOffset() {
        return slideOffset;
    }

    public boolean isPanelExpanded() {
        return state == State.EXPANDED;
    }

    public boolean isPanelAnchored() {
        return state == State.ANCHORED;
    }

    public void collapsePanel() {
        // These animate from the current offset; before the first layout, while the height is 0,
        // they jump straight to the target.
        settleTo(0f);
    }

    public void expandPanel() {
        settleTo(1f);
    }

    public void anchorPanel() {
        settleTo(anchorPoint);
    }

    private View getPanel() {
        // Only the second child is the panel, and children past the second are neither measured
        // nor laid out.
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private int getSlideRange() {
        View panel = getPanel();
        // This is the distance the panel top travels: a 1000 px panel with panelHeight 80 has a
        // range of 920. It is never negative, so a panel shorter than panelHeight cannot slide.
        return panel == null ? 0 : Math.max(0, panel.getMeasuredHeight() - panelHeight);
    }

    private int panelTopFor(float offset) {
        // With a 1000 px layout and a range of 920, offset 0 gives top 920 and leaves 80 px
        // visible; 0.5 gives 460 and 1 gives 0.
        return getMeasuredHeight() - panelHeight - (int) (offset * getSlideRange());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A panel that takes its touches keeps them from reaching the main content underneath.
        if (getPanel() != null) {
            getPanel().setClickable(true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Each child is offered the full size of this layout minus its margins, and the layout
        // takes whatever size its parent offers.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                measureChildWithMargins(child, childWidthSpec, 0, childHeightSpec, 0);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // The panel top comes from the offset, not from its margin, so a relayout puts the
            // panel back where the last drag or settle left it.
            int top = i == 0 ? lp.topMargin : panelTopFor(slideOffset);
            child.layout(lp.leftMargin, top, lp.leftMargin + child.getMeasuredWidth(),
                    top + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View panel = getPanel();
        if (panel == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                dragging = false;
                // Touches above the panel land on the main content and never start a drag.
                canDrag = downY >= panel.getTop();
                // Restarting the tracker on DOWN drops movements from an earlier gesture.
                trackVelocity(ev, true);
                break;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(ev, false);
                float dy = ev.getY() - downY;
                // A drag needs more vertical than horizontal motion beyond the touch slop. With a
                // slop of 16, dy -20 and dx 5 on a collapsed panel start one, but dx 30 does not.
                if (canDrag && !dragging && Math.abs(dy) > touchSlop
                        && Math.abs(dy) > Math.abs(ev.getX() - downX) && shouldDragPanel(dy, ev)) {
                    dragging = true;
                    // Measuring from the current Y keeps the slop distance from making the panel
                    // jump.
                    lastY = ev.getY();
                    if (settleAnimator != null) {
                        // The finger takes over from any running settle, and that settle's
                        // canceled flag stops it from setting a state.
                        settleAnimator.cancel();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        // Returning true takes the gesture: the children receive ACTION_CANCEL and the remaining
        // moves arrive in onTouchEvent.
        return dragging;
    }

    private boolean shouldDragPanel(float dy, MotionEvent ev) {
        if (state == State.COLLAPSED) {
            return dy < 0;
        }
        if (state != State.EXPANDED) {
            // When anchored, or mid-settle in the DRAGGING state, the panel can be dragged either
            // way.
            return true;
        }
        View panel = getPanel();
        // The touch point is translated into the panel's own coordinates before the hit test.
        return dy > 0 && !canScrollUp(panel, ev.getX() - panel.getLeft(), ev.getY() - panel.getTop());
    }

    private static boolean canScrollUp(View view, float x, float y) {
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are checked last first, because later children draw on top. At each level
            // the point is shifted by the group's scroll and the child's position, and only a
            // visible child under the point counts.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float cx = x + group.getScrollX() - child.getLeft();
                float cy = y + group.getScrollY() - child.getTop();
                if (child.getVisibility() == VISIBLE && cx >= 0 && cy >= 0 && cx < child.getWidth()
                        && cy < child.getHeight() && canScrollUp(child, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            // With no drag in progress, the event is left unconsumed here.
            return false;
        }
        trackVelocity(ev, false);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int range = getSlideRange();
                // A range of 0 would divide by zero, so in that case the panel stays put.
                if (range > 0) {
                    state = State.DRAGGING;
                    // Upward motion has a negative dy and raises the offset: with a range of 920,
                    // moving up 46 px adds 0.05.
                    setSlideOffset(slideOffset - (ev.getY() - lastY) / range);
                }
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float velocity = 0;
                // Only a real release has a meaningful velocity; a cancel uses 0, so the nearest
                // stop wins.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    // Units of 1000 give pixels per second, the same unit as minFlingVelocity.
                    velocityTracker.computeCurrentVelocity(1000);
                    velocity = velocityTracker.getYVelocity();
                }
                dragging = false;
                // The tracker is released here and obtained again by the next gesture.
                velocityTracker.recycle();
                velocityTracker = null;
                settleTo(pickStop(velocity));
                break;
        }
        return true;
    }

    private void trackVelocity(MotionEvent ev, boolean restart) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else if (restart) {
            velocityTracker.clear();
        }
        velocityTracker.addMovement(ev);
    }

    /**
     * A fling (velocity in px/s, positive downwards) goes to the next stop in its direction;
     * otherwise the nearest stop wins.
     */
    private float pickStop(float velocity) {
        // Stops are in ascending order, and the anchor is included only when it is below 1.
        float[] stops = anchorPoint < 1f ? new float[] { 0f, anchorPoint, 1f } : new float[] { 0f, 1f };
        if (Math.abs(velocity) > minFlingVelocity) {
            // Negative velocity is upward: from offset 0.3 with an anchor of 0.5, an upward fling
            // stops at 0.5 and a downward one at 0. When no stop lies beyond the offset in the
            // fling direction, the end in that direction is returned.
            if (velocity < 0) {
                for (float stop : stops) {
                    if (stop > slideOffset) {
                        return stop;
                    }
                }
                return 1f;
            }
            for (int i = stops.length - 1; i >= 0; i--) {
                if (stops[i] < slideOffset) {
                    return stops[i];
                }
            }
            return 0f;
        }
        float nearest = 0f;
        for (float stop : stops) {
            // Ties keep the lower stop, since only a strictly closer one replaces it: offset 0.25
            // between 0 and 0.5 settles at 0.
            if (Math.abs(stop - slideOffset) < Math.abs(nearest - slideOffset)) {
                nearest = stop;
            }
        }
        return nearest;
    }

    private void settleTo(final float target) {
        if (settleAnimator != null) {
            // Canceling sets the old animator's flag, so its end callback does not report a stale
            // state.
            settleAnimator.cancel();
        }
        // With no panel, no layout yet or no distance to travel, the offset is set directly, the
        // next layout places the panel and the state callback fires at once.
        if (getPanel() == null || getHeight() == 0 || target == slideOffset) {
            slideOffset = target;
            requestLayout();
            setState(target);
            return;
        }
        settleAnimator = ValueAnimator.ofFloat(slideOffset, target);
        settleAnimator.setDuration(SETTLE_DURATION_MS);
        settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setSlideOffset((Float) animation.getAnimatedValue());
            }
        });
        settleAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                // ValueAnimator.cancel also calls onAnimationEnd, so this flag tells a cancel
                // apart from a real finish.
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled) {
                    setState(target);
                }
            }
        });
        // The state stays DRAGGING for the whole animation, so a touch can grab the panel in
        // either direction meanwhile.
        state = State.DRAGGING;
        settleAnimator.start();
    }

    private void setSlideOffset(float offset) {
        View panel = getPanel();
        // This is reached only with a panel present, because settleTo checks for one and a drag
        // starts only when the panel exists.
        slideOffset = Math.max(0f, Math.min(1f, offset));
        // Moving the panel by the difference shifts it without a full layout, which is cheap
        // enough for every frame.
        panel.offsetTopAndBottom(panelTopFor(slideOffset) - panel.getTop());
        invalidate();
        if (panelSlideListener != null) {
            panelSlideListener.onPanelSlide(panel, slideOffset);
        }
    }

    private void setState(float offset) {
        View panel = getPanel();
        // Any offset strictly between the ends is reported as anchored, whether or not it equals
        // anchorPoint.
        if (offset <= 0f) {
            state = State.COLLAPSED;
            if (panelSlideListener != null) {
                panelSlideListener.onPanelCollapsed(panel);
            }
        } else if (offset >= 1f) {
            state = State.EXPANDED;
            if (panelSlideListener != null) {
                panelSlideListener.onPanelExpanded(panel);
            }
        } else {
            state = State.ANCHORED;
            if (panelSlideListener != null) {
                panelSlideListener.onPanelAnchored(panel);
            }
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // This guarantees that the cast to LayoutParams in onLayout holds.
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Children without params fill the layout.
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /**
     * Margin params let child margins be read from XML and honoured in measure and layout.
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
