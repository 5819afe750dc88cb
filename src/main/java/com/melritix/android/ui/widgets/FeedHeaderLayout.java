/*
 * LinearLayout fixed to vertical orientation in every constructor. Injection through VisorApp is
 * skipped in the layout editor, where isInEditMode is true.
 */
package com.melritix.android.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.melritix.android.VisorApp;

/**
 * Vertical container for the top of a feed list; injects itself like the other feed widgets.
 */
public class FeedHeaderLayout extends LinearLayout {

    public FeedHeaderLayout(Context context) {
        super(context);
        init();
    }

    public FeedHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FeedHeaderLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Orientation is set after the superclass has read the attributes, so an orientation given
        // in XML is overridden.
        setOrientation(VERTICAL);
        if (!isInEditMode()) {
            VisorApp.staticInject(this);
        }
    }
}
