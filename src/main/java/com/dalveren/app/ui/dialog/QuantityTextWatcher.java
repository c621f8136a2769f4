package com.dalveren.app.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Follows typing in the quantity field: each whole number typed updates the price tier and the
 * plus and minus buttons, as the buttons do; empty or non-numeric text changes nothing.
 */
public class QuantityTextWatcher implements TextWatcher {

    public final QuantityView quantityView;

    public QuantityTextWatcher(QuantityView quantityView) {
        this.quantityView = quantityView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable quantity) {
        try {
            QuantityView.updateButtonStates(quantityView, Integer.parseInt(quantity.toString()));
        } catch (NumberFormatException e) {
            // Not a number: the buttons keep their state.
        }
    }
}
