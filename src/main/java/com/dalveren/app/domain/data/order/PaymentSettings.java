package com.dalveren.app.domain.data.order;

import com.dalveren.app.data.store.SettingConfigStore;
import com.google.gson.reflect.TypeToken;

/** The payment settings of the remote settings file that the unpaid-order rows read. */
public class PaymentSettings {
    private final SettingConfigStore store;

    public PaymentSettings(SettingConfigStore store) {
        this.store = store;
    }

    /** The line telling how long a bank transfer takes to be confirmed; empty when not set. */
    public String getPaymentConfirmTimeStr() {
        return store.getConfig(new TypeToken<String>() {}, "payment_confirm_time_str", "");
    }
}
