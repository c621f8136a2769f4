/*
 * When the quantity input gains focus, places its cursor after the last character without
 * selecting any text; losing focus does nothing.
 */
package com.dalveren.app.ui.dialog;

import android.view.View;

public class SelectAllOnFocusListener implements View.OnFocusChangeListener {

    public final QuantityView quantityView;

    public SelectAllOnFocusListener(QuantityView quantityView) {
        this.quantityView = quantityView;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            quantityView.input.setSelection(quantityView.input.getText().length());
        }
    }
}
