/*
 * Lets a pull-to-refresh container give up a gesture that moves sideways. It remembers where the
 * finger went down and, on each move, compares the horizontal distance with the system touch slop
 * before deferring to SwipeRefreshLayout.
 */
package com.melritix.android.ui.widgets;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * {@link android.support.v4.widget.SwipeRefreshLayout} that stops intercepting
 * touch events once a horizontal move exceeds the touch slop, so it only
 * reacts to swipes along the y-axis.
 */
public class BetterSwipeRefreshLayout extends SwipeRefreshLayout {

  private float previousX;
  private int touchSlop;

  public BetterSwipeRefreshLayout(Context context) {
    super(context);
    final ViewConfiguration configuration = ViewConfiguration.get(context);
    touchSlop = configuration.getScaledTouchSlop();
  }

  public BetterSwipeRefreshLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    final ViewConfiguration configuration = ViewConfiguration.get(context);
    touchSlop = configuration.getScaledTouchSlop();
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // The x is taken only on ACTION_DOWN, so the distance is measured from the start of the
        // gesture, not from the last move.
        previousX = MotionEvent.obtain(event).getX();
        break;
      case MotionEvent.ACTION_MOVE:
        float eventX = event.getX();
        float xDiff = Math.abs(eventX - previousX);
        // Touch slop is scaled to pixels for this display. With a slop of 16, a finger that went
        // down at x 100 and is now at 120 gives 20, so the event is not intercepted and stays with
        // the child.
        if (xDiff > touchSlop) {
          return false;
        }
    }

    return super.onInterceptTouchEvent(event);
  }
}
