/*
 * Presenter for the language screen that holds the language interactor and maps lifecycle
 * callbacks onto a LanguageSettingEventHandler bound to itself. onStop and onPause register the
 * handler (plain and UI respectively), while onStart and onResume unregister it.
 */
package com.dalveren.app.ui.setting.language;

import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.dalveren.app.domain.interactor.LanguageSettingInteractor;
import com.dalveren.app.ui.base.ScreenPresenter;

@Deprecated
public class LanguageSettingPresenter extends ScreenPresenter<LanguageSettingView> {
    public EventHandler eventBus;
    public final LanguageSettingInteractor interactor;

    @Override
    public void onStart() {
        this.eventBus.unregister();
    }

    @Override
    public void onResume() {
        this.eventBus.unregisterUI();
    }

    @Override
    public void onStop() {
        this.eventBus.register();
    }

    @Override
    public void onPause() {
        this.eventBus.registerUI();
    }

    public LanguageSettingPresenter(LanguageSettingInteractor interactor) {
        this.interactor = interactor;
        this.eventBus = new LanguageSettingEventHandler(this);
    }
}
