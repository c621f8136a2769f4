package com.dalveren.app.domain.data.order.xfactory;

import com.dalveren.app.data.store.SettingConfigStore;

/**
 * Builds the order screens' pieces from the setting config.
 * Only what the user graph builds it with is here; the tree holds none of its work yet.
 */
public class OrderXFactory {
    public final SettingConfigStore settingConfigStore;

    public OrderXFactory(SettingConfigStore settingConfigStore) {
        this.settingConfigStore = settingConfigStore;
    }
}
