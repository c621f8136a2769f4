package com.dalveren.app.util.file;

import com.dalveren.app.data.store.SettingConfigStore;

/**
 * The file settings that the chat and sub-account jobs send files with, read from the settings
 * store it is built over (one new FileConfig per job, see ReactComponentImpl.createFileConfig).
 */
public class FileConfig {
    public final SettingConfigStore settingConfigStore;

    public FileConfig(SettingConfigStore settingConfigStore) {
        this.settingConfigStore = settingConfigStore;
    }
}
