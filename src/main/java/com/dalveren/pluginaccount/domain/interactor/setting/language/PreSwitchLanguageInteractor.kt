package com.dalveren.pluginaccount.domain.interactor.setting.language

import com.dalveren.pluginaccount.domain.interactor.UseCase
import com.dalveren.pluginaccount.event.EventBusSender
import com.dalveren.plugins.accountfacade.configuration.LanguageConfiguration
import com.ixtefen.android.appkit.eventbus.BusEvent

/**
 * Runs before the language switch of the language setting page: it publishes
 * LANG_SELECTION_PROCESSED, whose listener in LanguagePresenter finishes the page or stores and
 * announces the picked language.
 */
class PreSwitchLanguageInteractor(
    private val languageConfiguration: LanguageConfiguration,
    private val accountEventBus: EventBusSender
) : UseCase() {
    override fun getTag(): String {
        return "PreSwitchLanguageInteractor"
    }

    override fun doWork() {
        accountEventBus.publish("LANG_SELECTION_PROCESSED", BusEvent())
    }
}
