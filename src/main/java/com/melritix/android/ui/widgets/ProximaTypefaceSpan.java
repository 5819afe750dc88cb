/*
 * Applies a typeface loaded through FontCacheUtils to a span of text, with the regular-weight font
 * asset as the default, and turns on subpixel text positioning.
 */
package com.melritix.android.ui.widgets;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import com.melritix.android.util.FontCacheUtils;

public class ProximaTypefaceSpan extends MetricAffectingSpan
{
    private Typeface typeface;

    public ProximaTypefaceSpan(Context context, String typeface)
    {
        this.typeface = FontCacheUtils.get(typeface, context);
    }

    public ProximaTypefaceSpan(Context context)
    {
        this.typeface = FontCacheUtils.get("fonts/proximanova-regular-webfont.ttf", context);
    }

    @Override
    public void updateMeasureState(TextPaint textPaint)
    {
        // Measuring and drawing set the same typeface, so the measured width matches the drawn
        // glyphs; OR-ing in the flag keeps any flags already on the paint.
        textPaint.setTypeface(typeface);
        textPaint.setFlags(textPaint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    @Override
    public void updateDrawState(TextPaint textPaint)
    {
        textPaint.setTypeface(typeface);
        textPaint.setFlags(textPaint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }
}
