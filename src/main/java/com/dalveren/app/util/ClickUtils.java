package com.dalveren.app.util;

import android.view.View;

/**
 * Click helpers of the chat cells.
 */
public final class ClickUtils {

    /** The interval in ms during which further clicks on the same view are dropped. */
    public static final int CLICK_INTERVAL = 1000;

    /** The labels of a cell's click menu; the tree names none, so the menu is empty. */
    public static CharSequence[] labels = new CharSequence[0];

    private ClickUtils() {
    }

    /** Sets listener on view so that one click passes and the next ones within CLICK_INTERVAL are dropped. */
    public static void setDelayedClickListener(View view, View.OnClickListener listener) {
        view.setOnClickListener(new DebounceClickListener(listener, view, CLICK_INTERVAL));
    }
}
