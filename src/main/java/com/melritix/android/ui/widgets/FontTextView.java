/*
 * Swaps the typeface chosen by the XML or theme for a cached app font that matches its bold bit,
 * once the superclass constructor has read the attributes.
 */
package com.melritix.android.ui.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melritix.android.util.FontCacheUtils;

/**
 * TextView drawn with the app's Proxima Nova fonts: a bold text style picks the bold file, any
 * other the regular one; italic is kept as a synthetic slant.
 */
public class FontTextView extends TextView {

    public FontTextView(Context context) {
        super(context);
        applyFont(context);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont(context);
    }

    private void applyFont(Context context) {
        if (isInEditMode()) {
            return;
        }
        // In the style bits, BOLD is 1 and ITALIC is 2. Bold italic (3) picks the bold file and
        // passes on only 2, so bold is not faked on top of the bold font.
        int style = getTypeface() != null ? getTypeface().getStyle() : Typeface.NORMAL;
        Typeface font = FontCacheUtils.get((style & Typeface.BOLD) != 0
                ? FontCacheUtils.FONT_BOLD : FontCacheUtils.FONT_REGULAR, context);
        // If the cache returns no font, the default typeface stays.
        if (font != null) {
            setTypeface(font, style & Typeface.ITALIC);
        }
    }
}
