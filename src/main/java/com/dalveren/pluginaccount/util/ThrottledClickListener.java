/*
 * A wrapped listener runs first. The view that gets disabled is the one given at construction,
 * which may differ from the clicked view, and re-enabling is queued on that view after the delay.
 */
package com.dalveren.pluginaccount.util;

import android.view.View;

// Forwards the click, then keeps the view disabled for the given delay in milliseconds.
public final class ThrottledClickListener implements View.OnClickListener {
    public final int delay;
    public final View.OnClickListener listener;
    public final View view;

    public ThrottledClickListener(View.OnClickListener listener, View view, int delay) {
        this.listener = listener;
        this.view = view;
        this.delay = delay;
    }

    @Override
    public final void onClick(View v) {
        // If the wrapped listener throws, the view is never disabled, so throttling only applies
        // to clicks that complete.
        this.listener.onClick(v);
        this.view.setEnabled(false);
        // The delay is in milliseconds on the view's message queue; 0 re-enables on the next pass,
        // which still drops taps already queued behind this one.
        this.view.postDelayed(new Runnable() {
            @Override
            public final void run() {
                ThrottledClickListener.this.view.setEnabled(true);
            }
        }, this.delay);
    }
}
