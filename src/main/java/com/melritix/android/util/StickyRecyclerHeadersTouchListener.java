/*
 * Passes every touch the RecyclerView offers to a GestureDetector. When a single tap lifts over a
 * header, the decoration maps the point to a position and the listener receives it. Touches are
 * intercepted only while a listener is set. Returning true on the tap-up takes that event away
 * from the child views.
 */
package com.melritix.android.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Reports single taps on the headers drawn by a HeaderItemDecoration. A tap on a header is
 * consumed, so the item under it does not get the click.
 */
public class StickyRecyclerHeadersTouchListener implements RecyclerView.OnItemTouchListener {

    private final HeaderItemDecoration decoration;
    private final GestureDetector tapDetector;
    private OnHeaderClickListener onHeaderClickListener;

    public StickyRecyclerHeadersTouchListener(Context context, HeaderItemDecoration decoration) {
        this.decoration = decoration;
        this.tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int position = StickyRecyclerHeadersTouchListener.this.decoration
                        .findFeedPositionForCoordinates((int) e.getX(), (int) e.getY());
                // -1 means the point is on no header, so the touch passes on to the item below.
                if (position == -1) {
                    return false;
                }
                onHeaderClickListener.onHeaderClick(position);
                return true;
            }
        });
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        this.onHeaderClickListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // The detector sees events only while a listener is set, which also keeps onSingleTapUp
        // from calling a null listener.
        return onHeaderClickListener != null && tapDetector.onTouchEvent(e);
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public interface OnHeaderClickListener {
        void onHeaderClick(int position);
    }
}
