/*
 * Builds styled text piece by piece: each overload of append funnels into the four-argument
 * append, which adds the text to one shared SpannableStringBuilder and, only when a click listener
 * is given, marks that stretch as clickable, coloured and optionally bold. build hands back that
 * same builder, and apply puts it into a TextView and makes sure taps reach the clickable spans.
 */
package com.melritix.android.util;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.MovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

public class ClickableStringBuilder {

    private SpannableStringBuilder clickableStringBuilder;

    public ClickableStringBuilder() {
        this.clickableStringBuilder = new SpannableStringBuilder();
    }

    public ClickableStringBuilder append(@NonNull CharSequence text){
        return append(text, false, null);
    }

    public ClickableStringBuilder append(@NonNull CharSequence text,
                                         @NonNull ClickableSpanWithoutUnderline.OnClickListener listener){
        return append(text, Color.BLACK, true, listener);
    }

    public ClickableStringBuilder append(@NonNull CharSequence text, boolean bold,
                                         @NonNull ClickableSpanWithoutUnderline.OnClickListener listener){
        return append(text, Color.BLACK, bold, listener);
    }

    public ClickableStringBuilder append(CharSequence text, @ColorInt int color, boolean bold){
        return append(text, color, bold, null);
    }

    public ClickableStringBuilder append(@NonNull CharSequence text, @ColorInt int color, boolean bold,
                                         @Nullable ClickableSpanWithoutUnderline.OnClickListener listener){
        // The length is read before appending, so the spans cover exactly the new text; for
        // example, appending "Bob" after "Hi " gives 3 to 6.
        int startIdx = clickableStringBuilder.length();
        clickableStringBuilder.append(text);
        // Without a listener no spans are set, so the colour and bold arguments have no effect,
        // including for append(text, color, bold).
        if (listener != null){
            int endIdx = clickableStringBuilder.length();
            // EXCLUSIVE_EXCLUSIVE keeps text appended later at the span's end from joining this
            // clickable range.
            clickableStringBuilder.setSpan(
                    new ClickableSpanWithoutUnderline(text, listener),
                    startIdx, endIdx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            clickableStringBuilder.setSpan(
                    new ForegroundColorSpan(color),
                    startIdx, endIdx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (bold) {
                clickableStringBuilder.setSpan(
                        new StyleSpan(Typeface.BOLD),
                        startIdx, endIdx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return this;
    }

    @NonNull
    public Spannable build(){
        // The builder itself is returned, so further appends also change a Spannable obtained
        // earlier.
        return clickableStringBuilder;
    }

    public void apply(@NonNull TextView textView){
        textView.setText(build());
        MovementMethod m = textView.getMovementMethod();
        // A ClickableSpan only gets taps when a link-aware movement method is installed, so one is
        // set unless it is already present or links are disabled.
        if ((m == null || !(m instanceof TouchLinkMovementMethod))
                && textView.getLinksClickable()) {
            textView.setMovementMethod(TouchLinkMovementMethod.getInstance());
        }
    }
}
