/*
 * Click listener that does nothing; one shared static instance lets any view consume clicks
 * without allocating a listener.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import android.view.View;

public final class ActivityNoopClickListener implements View.OnClickListener {

    public static final ActivityNoopClickListener INSTANCE = new ActivityNoopClickListener();

    @Override
    public final void onClick(View v) {
        // Intentionally ignores the click.
    }
}
