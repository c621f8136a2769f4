/*
 * Focus listener for an amount field. When the field gains focus holding a non-zero parsable
 * amount and its selection end is past the start, it clears the text and appends it again. It then
 * posts a refresh of the view whenever focus is gained.
 */
package com.dalveren.app.helper;

import android.view.View;
import android.widget.EditText;

import com.dalveren.app.apm.network.tcp.AppUtils;

public class AmountFocusListener implements View.OnFocusChangeListener {

    public final EditText editText;

    public AmountFocusListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        if (hasFocus) {
            try {
                // Text such as "0" parses to zero and is left untouched; unparsable text yields
                // null and is skipped.
                Long amount = CurrencyFormatter.parseAmount(editText.getText().toString(), "");
                if (amount != null && amount != 0 && editText.getText().toString()
                        .length() > 0 && editText.getSelectionEnd() != 0) {
                    String text = editText.getText().toString();
                    editText.setText("");
                    editText.append(text);
                }
            } catch (NumberFormatException e) {
                // ignore
            }
            AppUtils.postViewRefresh(editText);
        }
    }
}
