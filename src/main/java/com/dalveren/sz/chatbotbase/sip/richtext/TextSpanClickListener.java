/*
 * Makes ClickableSpans in a TextView react to touches through a plain OnTouchListener. onTouch
 * maps the touch point to a character offset with getOffsetAt and looks for a ClickableSpan
 * covering that character. On a link, it consumes both DOWN and UP and runs onClick only on UP.
 * Non-TextViews, unspanned text, other actions and touches off any link return false, so the
 * view's normal handling continues.
 */
package com.dalveren.sz.chatbotbase.sip.richtext;

import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 文本点击处理器
 *
 */
public class TextSpanClickListener implements View.OnTouchListener {

    /**
     * Returns the offset of the character under the touch, or -1 if there is no layout, the point
     * is left or right of the line's text, outside the line's vertical band, or in the ellipsized
     * tail. Touch coordinates are moved into layout space by removing padding and adding scroll.
     */
    public static int getOffsetAt(TextView widget, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();

        x += widget.getScrollX();
        y += widget.getScrollY();

        Layout layout = widget.getLayout();
        if (layout == null) {
            return -1;
        }
        int line = layout.getLineForVertical(y);
        if (x < layout.getLineLeft(line)) {
            return -1;
        }
        if (x > layout.getLineRight(line)) {
            return -1;
        }
        if (y < layout.getLineTop(line) || y > layout.getLineBottom(line)) {
            return -1;
        }

        int off = layout.getOffsetForHorizontal(line, x);
        // Offsets beyond the visible text are rejected. For example, text of length 50 with 10
        // ellipsized characters on that line gives a limit of 40, so offset 45 returns -1.
        if (off > widget.getText().length() - layout.getEllipsisCount(line)) {
            return -1;
        }
        float left = layout.getPrimaryHorizontal(off);
        // getOffsetForHorizontal snaps to the nearest boundary. If that boundary lies right of the
        // touch, the touch is inside the previous character. Example: boundaries at x=0,10,20 and
        // a touch at x=18 snap to offset 2 (x=20), so 1 is returned.
        if (left > x) {
            return off - 1;
        } else {
            return off;
        }
    }

    @Override
    public boolean onTouch(View widget, MotionEvent m) {
        if (!(widget instanceof TextView)) {
            return false;
        }
        TextView textView = (TextView) widget;
        CharSequence text = textView.getText();
        if (!(text instanceof Spanned)) {
            return false;
        }
        int action = m.getAction();
        // Only DOWN and UP are examined; MOVE, CANCEL and others fall through to false.
        if (action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_DOWN) {
            try {
                int offset = getOffsetAt(textView, m);
                ClickableSpan link = null;

                if (offset >= 0) {
                    // The range [offset, offset+1) picks spans covering that single character;
                    // when several overlap, the first in the array wins.
                    ClickableSpan[] spans = ((Spanned)text).getSpans(offset, offset + 1, ClickableSpan.class);
                    if (spans != null && spans.length > 0) {
                        link = spans[0];
                    }
                }

                if (link != null) {
                    if (action == MotionEvent.ACTION_UP) {
                        link.onClick(widget);
                    }
                    // DOWN is consumed too, which keeps the gesture with this view so the UP that
                    // triggers the click is delivered here.
                    return true;
                }
            } catch (Throwable e) {
                // ignore link error
            }
        }

        return false;
    }
}
