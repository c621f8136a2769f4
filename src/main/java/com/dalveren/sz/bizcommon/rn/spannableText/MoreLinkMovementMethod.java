/*
 * A link movement method for text views that handles taps landing beside the text of a line. On
 * finger lift it maps the tap to a layout line and checks whether x lies outside that line's drawn
 * width. Such taps are consumed; for an EllipsisTextView with an event dispatcher, they are also
 * reported as a BlankAreaClickEvent. All other events go to LinkMovementMethod for normal link
 * handling, and every event is logged.
 */
package com.dalveren.sz.bizcommon.rn.spannableText;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import com.dalveren.sz.bizcommon.logger.AppLogger;
import com.dalveren.sz.bizcommon.rn.expandText.EllipsisTextView;
import com.dalveren.sz.bizcommon.rn.expandText.event.BlankAreaClickEvent;

public class MoreLinkMovementMethod extends LinkMovementMethod {

    /**
     * Compares the raw action value, so any other code, including actions that carry pointer-index
     * bits, is returned as its plain number.
     */
    public final String describeAction(MotionEvent event) {
        String action = String.valueOf(event.getAction());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            action = "down";
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            action = "move";
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            action = "up";
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            action = "cancel";
        }
        return action;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer,
                                MotionEvent event) {
        String flag = "MoreLinkMovementMethod";


        AppLogger.log(flag, "action: " + describeAction(event) + "  [x:y]  " + event.getX() + " " + event.getY() + "  [rawX:rawY]  " + event.getRawX() + " " +
                event.getRawY());
        if (event.getAction() == MotionEvent.ACTION_UP) {


            int x = (int) event.getX();
            int y = (int) event.getY();
            boolean isClickBlankArea = false;
            Layout layout = widget.getLayout();
            if (layout != null) {


                // Moves y from view coordinates into layout coordinates by removing the top
                // padding and adding the vertical scroll offset.
                y -= widget.getTotalPaddingTop();
                y += widget.getScrollY();

                int line = layout.getLineForVertical(y);
                float lineWidth = layout.getLineWidth(line);
                // Only the horizontal position is tested; the line is assumed to start right after
                // the total left padding.
                float lineStart = widget.getTotalPaddingLeft();


                AppLogger.log(flag, "isClickBlankArea line: " + line + " lineWidth: " + lineWidth + " x: " + x);
                // For example, with no left padding and a line width of 200, a tap at x 250 counts as blank.
                if (x > lineStart + lineWidth || x < lineStart) {
                    isClickBlankArea = true;
                }
            }

            // Returning true consumes the lift, so LinkMovementMethod never sees it and no link
            // click fires for a blank tap.
            if (isClickBlankArea) {
                if (widget instanceof EllipsisTextView) {

                    EllipsisTextView textView = (EllipsisTextView) widget;
                    if (textView.eventDispatcher != null) {
                        BlankAreaClickEvent clickEvent = new BlankAreaClickEvent(
                            textView.getId());
                        textView.eventDispatcher.dispatchEvent(clickEvent);
                    }
                }
                AppLogger.log(flag, "click blank area");
                return true;
            }
        }

        // Down, move, cancel and lifts over drawn text go through the base link handling.
        boolean isHandled = super.onTouchEvent(widget, buffer, event);
        AppLogger.log(flag, describeAction(event) + " isHandled: " + isHandled);
        return isHandled;
    }
}
