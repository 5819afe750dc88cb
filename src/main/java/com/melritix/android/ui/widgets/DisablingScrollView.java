/*
 * Gates both touch hooks on one flag. While the flag is false the view neither intercepts nor
 * handles touches, so touches stay with its children and nothing scrolls under the finger.
 */
package com.melritix.android.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView whose touch scrolling can be switched off; programmatic scrolls still work.
 */
public class DisablingScrollView extends ScrollView {

    private boolean scrollingEnabled = true;

    public DisablingScrollView(Context context) {
        super(context);
    }

    public DisablingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DisablingScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollingEnabled(boolean enabled) {
        scrollingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here lets the children keep the whole gesture.
        return scrollingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves the event unconsumed, so it goes back up to the parent.
        return scrollingEnabled && super.onTouchEvent(ev);
    }
}
