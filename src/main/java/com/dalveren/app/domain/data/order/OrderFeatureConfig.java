package com.dalveren.app.domain.data.order;

import com.dalveren.app.data.store.SettingConfigStore;
import com.google.gson.reflect.TypeToken;

/** The order switches of the remote settings file. */
public class OrderFeatureConfig {
    private final SettingConfigStore store;

    public OrderFeatureConfig(SettingConfigStore store) {
        this.store = store;
    }

    /** Whether official shops hide the return/refund summary text; off when not set. */
    public boolean hideReturnRefundText() {
        return store.getConfig(new TypeToken<Boolean>() {}, "hide_return_refund_text", false);
    }
}
