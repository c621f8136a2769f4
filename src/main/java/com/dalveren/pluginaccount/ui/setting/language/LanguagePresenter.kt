/*
 * Reacts to the LANG_SELECTION_PROCESSED bus event for the language settings screen. It logs a
 * confirm action with the chosen tag. Then it either just closes the activity, or saves the new
 * locale tag, shows progress, closes, and notifies every configuration listener. The activity must
 * be assigned as the holder's value before unregister() subscribes, because the listener reads the
 * activity through invoke().
 */
package com.dalveren.pluginaccount.ui.setting.language

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.google.gson.JsonObject
import com.dalveren.pluginaccount.configuration.LanguageConfigurationImpl
import com.dalveren.pluginaccount.domain.interactor.setting.language.PreSwitchLanguageInteractor
import com.dalveren.pluginaccount.event.EventBusSender
import com.dalveren.pluginaccount.logAction
import com.dalveren.pluginaccount.util.LanguageHelper
import com.dalveren.plugins.accountfacade.configuration.LanguageConfiguration
import com.dalveren.pluginaccount.ui.base.LazyHolder

class LanguagePresenter(
    val languageConfiguration: LanguageConfiguration,
    val preSwitchLanguageInteractor: PreSwitchLanguageInteractor,
    val eventBus: EventBusSender
) : LazyHolder<LanguageSettingActivity>() {

    /**
     * Subscribes eventListener to LANG_SELECTION_PROCESSED; onClear removes that subscription.
     */
    fun unregister() {
        eventBus.subscribe("LANG_SELECTION_PROCESSED", eventListener)
    }

    private val eventListener = object : EventListener2 {
        override fun onEvent(event: BusEvent?) {
            val activity = invoke()
            val selectedLanguageTag = LanguageHelper.getLanguageTag(invoke().selectedIndex)
            activity.trackingSession.tracker.logAction(
                "confirm",
                extra = JsonObject().apply {
                    addProperty("language", selectedLanguageTag)
                },
                page = "account_setting_language_setting"
            )
            // If nothing was picked, or the pick equals the saved tag, the activity only closes,
            // without saving or notifying.
            if (activity.selectedIndex == -1 || activity.getLanguageConfig().getLocaleTag() == selectedLanguageTag) {
                activity.finish()
            } else {
                activity.getLanguageConfig().saveLocaleTag(selectedLanguageTag)
                activity.loadingProgress.show()
                activity.finish()
                val config = activity.presenter.languageConfiguration
                (config.observable() as LanguageConfigurationImpl.Observable).listeners.forEach {
                    it.onConfigChanged(selectedLanguageTag)
                }
            }
        }
    }

    override fun onClear() {
        eventBus.unsubscribe("LANG_SELECTION_PROCESSED", eventListener)
    }
}
