package com.dalveren.pluginaccount.ui.setting.language;

/**
 * Declares no members. DaggerLanguageSettingComponent implements it and adds its providers.
 */
public interface LanguageSettingComponent {
}
