/*
 * Callback for a field's click and for focus changes on its text view.
 */
package com.dalveren.android.pluginchat.ui.offer.make.makeoffer;

import android.widget.TextView;

public interface OfferFieldListener {
    void onClick();

    void onFocusChanged(TextView textView, boolean z);
}
