package com.dalveren.app.domain.data.order;

import com.dalveren.app.data.store.SettingConfigStore;
import com.google.gson.reflect.TypeToken;

/** The order settings of the remote settings file that the order rows read. */
public class OrderSettings {
    private final SettingConfigStore store;

    public OrderSettings(SettingConfigStore store) {
        this.store = store;
    }

    /** Days added to a cancellation's due date before the seller must respond; 0 when not set. */
    public int getCancellationDueDateOffSet() {
        return store.getConfig(new TypeToken<Integer>() {}, "cancellation_due_date_offset", 0);
    }
}
