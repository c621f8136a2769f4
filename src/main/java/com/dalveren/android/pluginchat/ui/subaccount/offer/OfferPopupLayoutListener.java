/*
 * Waits for the offer list's next global layout, then has the popup track impressions just once.
 */
package com.dalveren.android.pluginchat.ui.subaccount.offer;

import android.view.ViewTreeObserver;

public final class OfferPopupLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final OfferSelectionView popup;

    public OfferPopupLayoutListener(OfferSelectionView popup) {
        this.popup = popup;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistering before tracking keeps later layout passes from reporting the same
        // impressions again.
        popup.offerList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        popup.trackImpressions();
    }
}
