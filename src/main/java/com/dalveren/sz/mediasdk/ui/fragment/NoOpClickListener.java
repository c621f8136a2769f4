/*
 * Click listener whose onClick has no effect; the single shared, stateless INSTANCE can serve
 * every view that needs one.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    // Consumes the click without further handling
    @Override
    public final void onClick(View view) {
        int i = TemplatesFragment.DEFAULT_INDEX;
    }
}
