/*
 * Fills an empty price field with the view's default text when the field gains focus, then moves
 * the cursor to the end of the formatted price.
 */
package com.dalveren.android.pluginchat.ui.offer.make.makeoffer;

import android.view.View;

import com.dalveren.android.pluginchat.ChatUtilsKt;

public final class OfferPriceFocusListener implements View.OnFocusChangeListener {
    public final OfferPriceManageView priceView;

    public OfferPriceFocusListener(OfferPriceManageView offerPriceManageView) {
        this.priceView = offerPriceManageView;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        // Acts only when focus is gained and the field is empty, so text already in the field is
        // never overwritten.
        if (z && !(String.valueOf(this.priceView.priceEditText.getText()).length() > 0)) {
            this.priceView.priceEditText.setText(OfferPriceManageView.getDefaultText(this.priceView));
            // The selection is posted to the view's queue so it runs after this focus callback;
            // its position is the length of priceFormatter's text for priceValue, not the length
            // of the text just set.
            this.priceView.priceEditText.post(new Runnable() {
                @Override
                public final void run() {
                    OfferPriceFocusListener.this.priceView.priceEditText
                            .setSelection(OfferPriceFocusListener.this.priceView.priceFormatter.format(OfferPriceFocusListener.this.priceView.priceValue).text.length());
                }
            });
            ChatUtilsKt.postView(this.priceView.priceEditText);
        }
    }
}
