package com.dalveren.app.helper;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.dalveren.app.data.store.SettingConfigStore;

/**
 * Keeps a price input formatted as an ARS amount (symbol and grouping) while the user types: the
 * typed figure is parsed and written back formatted, with the cursor at the end. An input that
 * holds no figure is emptied.
 */
public class PriceTextWatcher implements TextWatcher {
    public static final String CURRENCY = "ARS";

    public final EditText editText;
    public final SettingConfigStore settingConfigStore;

    public PriceTextWatcher(EditText editText, SettingConfigStore settingConfigStore) {
        this.editText = editText;
        this.settingConfigStore = settingConfigStore;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        Long amount = CurrencyFormatter.parseAmount(text, CURRENCY);
        String formatted = amount == null ? "" : CurrencyFormatter.formatLong(amount, CURRENCY, true);
        if (!formatted.equals(text)) {
            editText.removeTextChangedListener(this);
            editText.setText(formatted);
            editText.setSelection(formatted.length());
            editText.addTextChangedListener(this);
        }
    }
}
