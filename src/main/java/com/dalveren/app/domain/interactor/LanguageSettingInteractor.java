package com.dalveren.app.domain.interactor;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.dalveren.app.data.store.LanguageStore;
import com.dalveren.app.ui.setting.language.LanguageManager;
import com.dalveren.app.util.EventBus;

/**
 * Switches the app language: stores the new locale tag, applies it (HTTP clients, web cookies,
 * cached action content) and reports LANGUAGE_CHANGED with the tag on the data bus, where the
 * language screen restarts the app in the new language.
 */
public class LanguageSettingInteractor extends BaseInteractor {
    public final LanguageStore languageStore;
    public volatile String localeTag;

    public LanguageSettingInteractor(EventBus eventBus, LanguageStore languageStore) {
        super(eventBus);
        this.languageStore = languageStore;
    }

    public void changeLanguage(String localeTag) {
        this.localeTag = localeTag;
        execute();
    }

    @Override
    protected void onExecute() {
        String tag = this.localeTag;
        LanguageManager.INSTANCE.saveLocaleTag(tag);
        LanguageManager.INSTANCE.onConfigChanged(tag);
        this.eventBus.notifyEvent("LANGUAGE_CHANGED", new BusEvent(tag));
    }
}
