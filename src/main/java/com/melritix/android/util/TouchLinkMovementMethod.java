/*
 * LinkMovementMethod that handles only down and up events. It maps the touch point into layout
 * coordinates and finds a ClickableSpan at that character. It claims both events and clicks the
 * span on up. Any other touch returns false and clears the selection. One lazily created instance
 * is shared by every TextView that uses it.
 */
package com.melritix.android.util;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Dispatches taps to the clickable spans of a TextView and consumes only touches that land on a
 * span, so the rest of the text leaves scrolling and clicks to the views around it.
 */
public class TouchLinkMovementMethod extends LinkMovementMethod {

    private static TouchLinkMovementMethod instance;

    public static TouchLinkMovementMethod getInstance() {
        if (instance == null) {
            instance = new TouchLinkMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getActionMasked();
        // Moves and cancels are never claimed, so a parent can still scroll.
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP) {
            return false;
        }
        ClickableSpan span = findSpan(widget, buffer, event);
        if (span == null) {
            Selection.removeSelection(buffer);
            return false;
        }
        if (action == MotionEvent.ACTION_UP) {
            span.onClick(widget);
        }
        return true;
    }

    private ClickableSpan findSpan(TextView widget, Spannable buffer, MotionEvent event) {
        Layout layout = widget.getLayout();
        if (layout == null) {
            return null;
        }
        // Converts the view point to text coordinates by removing the padding and adding the
        // scroll offsets.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = layout.getLineForVertical(y);
        // Touches past either end of a line's text find no span, although getOffsetForHorizontal
        // would snap to the nearest character.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = buffer.getSpans(offset, offset, ClickableSpan.class);
        // With overlapping spans, the first one getSpans returns wins.
        return spans.length > 0 ? spans[0] : null;
    }
}
