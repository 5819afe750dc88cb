/*
 * A clickable text span drawn without an underline. On a click it passes the clicked view and the
 * text given at construction to a listener.
 */
package com.melritix.android.util;

import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ClickableSpanWithoutUnderline extends ClickableSpan {
    private CharSequence text;
    private OnClickListener clickListener;

    public ClickableSpanWithoutUnderline(CharSequence text, OnClickListener clickListener) {
        this.text = text;
        this.clickListener = clickListener;
    }

    /**
     * A null listener makes the click a no-op.
     */
    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            clickListener.onClick(view, text);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // super is not called, so besides removing the underline, the paint also keeps its current
        // color instead of taking on the link color.
        ds.setUnderlineText(false);
    }

    public interface OnClickListener {
        public void onClick(View view, CharSequence text);
    }
}
