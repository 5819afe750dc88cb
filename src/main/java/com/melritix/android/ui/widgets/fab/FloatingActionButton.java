/*
 * Paints itself as an oval GradientDrawable in the first accent colour and measures to a fixed
 * square. attachToRecyclerView turns list scrolling into calls to toggle. The shown flag makes
 * repeated calls in one direction do nothing, so each change of direction starts exactly one 200
 * ms slide.
 */
package com.melritix.android.ui.widgets.fab;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageButton;

import com.melritix.android.R;

/**
 * Round accent-coloured button, 56dp, floating over a list. Attached to a RecyclerView it slides
 * out below the screen while the list scrolls down and comes back when it scrolls up.
 */
public class FloatingActionButton extends ImageButton {

    private static final int SIZE_DP = 56;
    private static final int ELEVATION_DP = 6;

    private final int scrollThreshold;
    private boolean shown = true;

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.imageButtonStyle);
    }

    public FloatingActionButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        // 4dp in pixels, for example 8 px at density 2. Smaller scroll steps are ignored so that
        // jitter does not flip the button.
        scrollThreshold = (int) (4 * density);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(getResources().getColor(R.color.theme_accent_1));
        setBackgroundDrawable(circle);
        setScaleType(ScaleType.CENTER);
        // Elevation is set only on API 21 and above.
        if (Build.VERSION.SDK_INT >= 21) {
            setElevation(ELEVATION_DP * density);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (SIZE_DP * getResources().getDisplayMetrics().density);
        // resolveSize lets an exact spec from the parent override the 56dp size, and an at-most
        // spec cap it.
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (Math.abs(dy) > scrollThreshold) {
                    // Scrolling back toward the top (dy < 0) shows the button; scrolling down
                    // hides it.
                    toggle(dy < 0);
                }
            }
        });
    }

    private void toggle(boolean show) {
        if (shown == show) {
            return;
        }
        shown = show;
        // Height plus bottom margin moves a button placed at its parent's bottom fully out of
        // view. For example, at density 3 a 168 px button with a 48 px margin moves 216 px.
        int offset = getHeight();
        if (getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            offset += ((ViewGroup.MarginLayoutParams) getLayoutParams()).bottomMargin;
        }
        // Starting a new translationY animation replaces one already running, so a quick reversal
        // continues from the current position.
        animate().translationY(show ? 0 : offset)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setDuration(200);
    }
}
