/*
 * Click handler for a QuantityView's minus button. It reads the typed quantity, lowers it by one,
 * and writes the field back clamped to 0 with the minimum error or to maxQuantity. It then
 * refreshes button states and wholesale pricing through QuantityView.updateButtonStates.
 */
package com.dalveren.app.ui.dialog;

import android.view.View;

public class QuantityMinusListener implements View.OnClickListener {

    public final QuantityView quantityView;

    public QuantityMinusListener(QuantityView quantityView) {
        this.quantityView = quantityView;
    }

    @Override
    public void onClick(View ignored) {
        String quantity = quantityView.input.getText().toString();

        // An empty field becomes 1 and returns early, so button states are not refreshed.
        if (quantity.isEmpty()) {
            quantityView.input.setText("1");
            return;
        }

        int value;
        try {
            int current = Integer.parseInt(quantity);
            if (current == 0) {
                quantityView.input.setText("0");
                quantityView.input.setError(quantityView.minError);
            }
            value = current - 1;


            // Trace: "1" gives value 0, so the field shows 0 with minError. "7" with maxQuantity 5
            // shows 5, yet value 6 is what updateButtonStates receives.
            if (value <= 0) {
                quantityView.input.setText("0");
                quantityView.input.setError(quantityView.minError);
            } else if (current > quantityView.maxQuantity) {
                quantityView.input.setText(String.valueOf(quantityView.maxQuantity));
            } else {
                quantityView.input.setText(String.valueOf(value));
            }

            QuantityView.updateButtonStates(quantityView, value);
        } catch (NumberFormatException e) {
            // Non-numeric text, or a number too large for int, resets the field to 1 without
            // refreshing buttons.
            quantityView.input.setText("1");
        }
    }
}
