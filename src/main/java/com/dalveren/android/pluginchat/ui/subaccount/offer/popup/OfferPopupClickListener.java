/*
 * Click listener that passes a tap on the offer popup to the popup's offer action callback, asking
 * it to open the product page.
 */
package com.dalveren.android.pluginchat.ui.subaccount.offer.popup;

import android.view.View;
import com.dalveren.plugins.chatinterface.offer.OfferActionCallback;

public final class OfferPopupClickListener implements View.OnClickListener {
    public final OfferPopupView presenter;

    @Override
    public final void onClick(View view) {
        OfferActionCallback callback = presenter.getOfferPopupCallback();
        // The popup may have no callback set, in which case the click has no effect.
        if (callback != null) {
            callback.openProductPage();
        }
    }

    public OfferPopupClickListener(OfferPopupView presenter) {
        this.presenter = presenter;
    }
}
