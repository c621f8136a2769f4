/*
 * Watches the phone field of PhoneAskActivity: after each edit it has PhoneNumberConfig validate
 * the text and, on a -1 result, asks the formatter to load again with a new
 * PhoneNumberValidNotifier. Only afterTextChanged does any work; the other two callbacks are
 * empty.
 */
package com.dalveren.pluginaccount.ui.changepassword.phoneask;

import android.text.Editable;
import android.text.TextWatcher;

import com.dalveren.phonenumber.PhoneNumberFormatter;
import com.dalveren.pluginaccount.util.PhoneNumberConfig;
import com.dalveren.pluginaccount.util.PhoneNumberValidNotifier;

import java.util.Objects;

public final class PhoneAskTextWatcher implements TextWatcher {
    public final PhoneAskActivity activity;

    public PhoneAskTextWatcher(PhoneAskActivity phoneAskActivity) {
        this.activity = phoneAskActivity;
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
        PhoneAskActivity phoneAskActivity = this.activity;
        // The activity's enabled flag is cleared while validating and set again afterwards, so a
        // text change made during validate or load skips this block rather than re-entering it.
        if (phoneAskActivity.enabled) {
            phoneAskActivity.enabled = false;
            PhoneNumberFormatter formatter = PhoneNumberConfig.INSTANCE;
            // A -1 result (not in the cached list) fetches the list again; the notifier hears the response.
            if (-1 == formatter.validate(phoneAskActivity, editable, 0)) {
                // The presenter is only checked for null here and is not otherwise used.
                Objects.requireNonNull(this.activity.getPresenter());
                Objects.requireNonNull(formatter);
                formatter.load(0, new PhoneNumberValidNotifier());
            }
            this.activity.enabled = true;
        }
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
