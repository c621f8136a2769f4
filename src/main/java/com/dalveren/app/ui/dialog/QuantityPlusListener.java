/*
 * Click handler for a QuantityView's plus button. It adds one to the typed quantity, caps the
 * field at maxQuantity with the max error shown, and refreshes buttons and pricing through
 * updateButtonStates.
 */
package com.dalveren.app.ui.dialog;

import android.view.View;

public class QuantityPlusListener implements View.OnClickListener {

    public final QuantityView quantityView;

    public QuantityPlusListener(QuantityView quantityView) {
        this.quantityView = quantityView;
    }

    @Override
    public void onClick(View ignored) {
        String quantity = quantityView.input.getText().toString();

        if (quantity.isEmpty()) {
            quantityView.input.setText("1");
            return;
        }

        int value;
        try {
            value = Integer.parseInt(quantity);
            value++;
            // Example: maxQuantity 5 and text "5" give value 6, so the field shows 5 with
            // maxError, and 6 is passed on, which leaves plus disabled.
            if (value > quantityView.maxQuantity) {
                quantityView.input.setText(String.valueOf(quantityView.maxQuantity));
                quantityView.input.setError(quantityView.maxError);
            } else {
                quantityView.input.setText(String.valueOf(value));
            }

            QuantityView.updateButtonStates(quantityView, value);
        } catch (NumberFormatException e) {
            // Unparseable text resets the field to 1 and skips the button refresh.
            quantityView.input.setText("1");
        }
    }
}
