/*
 * Turns a view click into a call to OfferFieldListener.onClick and drops the clicked view, so the
 * listener reacts without knowing which view fired.
 */
package com.dalveren.android.pluginchat.ui.offer.make.makeoffer;

import android.view.View;

public final class OfferFieldClickListener implements View.OnClickListener {
    public final OfferFieldListener listener;

    public OfferFieldClickListener(OfferFieldListener offerFieldListener) {
        this.listener = offerFieldListener;
    }

    @Override
    public final void onClick(View view) {
        this.listener.onClick();
    }
}
