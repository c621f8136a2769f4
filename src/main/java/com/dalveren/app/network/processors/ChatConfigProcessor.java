package com.dalveren.app.network.processors;

import com.dalveren.app.data.store.ChatSettingsStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.util.EventBus;

/**
 * Processes the chat configuration.
 * Only the dependencies that the user graph builds for it are here; the tree holds none of its
 * handling yet.
 */
public class ChatConfigProcessor {
    /**
     * The event bus, the setting config store and the user's chat settings.
     */
    public static class Dependencies {
        public final EventBus eventBus;
        public final SettingConfigStore settingConfigStore;
        public final ChatSettingsStore chatSettingsStore;

        public Dependencies(EventBus eventBus, SettingConfigStore settingConfigStore, ChatSettingsStore chatSettingsStore) {
            this.eventBus = eventBus;
            this.settingConfigStore = settingConfigStore;
            this.chatSettingsStore = chatSettingsStore;
        }
    }
}
