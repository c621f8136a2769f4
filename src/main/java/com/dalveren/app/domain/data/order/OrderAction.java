/*
 * Base display model for one order: a subclass wraps an order object and overrides the getters to
 * give an id, a detail button, and summary and status text. Without overrides, the id is 0, the
 * texts are empty strings and both buttons are blank. Each instance gets its own UiEventBus in
 * helper.
 */
package com.dalveren.app.domain.data.order;

import android.text.TextUtils;
import android.view.View;

import com.dalveren.app.util.UiEventBus;

public abstract class OrderAction {
    public final Object data;
    public UiEventBus helper;
    public boolean expanded = false;

    public OrderAction(Object data) {
        this.data = data;
        helper = new UiEventBus();
    }

    public long getOrderId() {
        return 0L;
    }

    public ActionButton createDetailAction() {
        return new ActionButton();
    }

    public ActionButton createFallbackAction() {
        return new ActionButton();
    }

    public String getSummaryText() {
        return "";
    }

    public String getStatusText() {
        return "";
    }

    /**
     * Final, so it always follows whatever getSummaryText returns; TextUtils.isEmpty treats both
     * null and "" as no summary.
     */
    public final boolean hasSummaryText() {
        return !TextUtils.isEmpty(getSummaryText());
    }

    public static class ActionButton {
        public CharSequence text;
        public View.OnClickListener clickListener;
        /**
         * The no-argument constructor keeps style 2 and leaves text and listener null; the
         * three-argument constructor overwrites all three.
         */
        public int style = 2;

        public ActionButton() {
        }

        public ActionButton(CharSequence text, int style, View.OnClickListener clickListener) {
            this.text = text;
            this.clickListener = clickListener;
            this.style = style;
        }
    }
}
