/*
 * Moves the cursor to the end of the quantity field's text each time the field gains focus, so
 * typing adds to the number already there.
 */
package com.dalveren.android.pluginchat.ui.offer.make.makeoffer;

import android.text.Editable;
import android.view.View;

import com.rengwuxian.materialedittext.MaterialEditText;

public final class OfferQuantityFocusListener implements View.OnFocusChangeListener {
    public final OfferQuantityManageView quantityView;

    public OfferQuantityFocusListener(OfferQuantityManageView offerQuantityManageView) {
        this.quantityView = offerQuantityManageView;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        if (z) {
            MaterialEditText editText = this.quantityView.editText;
            Editable text = editText.getText();
            // When getText returns null the cursor goes to position 0 instead of throwing.
            editText.setSelection(text != null ? text.length() : 0);
        }
    }
}
