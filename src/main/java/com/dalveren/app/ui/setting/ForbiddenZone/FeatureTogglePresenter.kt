/*
 * Holds the feature toggle screen's state, which FeatureToggleEventHandler fills and reads. The
 * handler is created with this presenter, and it writes the name maps, categoryMap and
 * searchDataSource when the mapping response arrives. The lifecycle callbacks switch the handler's
 * network and UI bus registrations.
 */
package com.dalveren.app.ui.setting.ForbiddenZone

import com.ixtefen.android.appkit.eventbus.EventHandler
import com.dalveren.app.domain.interactor.GetFeatureToggleMappingInteractor
import com.dalveren.app.network.http.data.featuretoggle.FeatureCategory
import com.dalveren.app.ui.base.ScreenPresenter
import com.dalveren.app.util.FeatureToggleManager

class FeatureTogglePresenter(
    val featureToggleManager: FeatureToggleManager,
    val getFeatureToggleMappingInteractor: GetFeatureToggleMappingInteractor
) : ScreenPresenter<FeatureToggleConfigView>() {
    /**
     * Created during construction with a reference to this presenter, so its listeners can use the
     * fields declared below.
     */
    val eventHandler: EventHandler = FeatureToggleEventHandler(this)
    /**
     * These two maps are inverses of each other, and the handler fills both from the same response
     * entries.
     */
    val toggleNameToHashed: MutableMap<String, String> = mutableMapOf()
    val hashedToToggleName: MutableMap<String, String> = mutableMapOf()
    /**
     * Reading it before the first successful mapping response throws
     * UninitializedPropertyAccessException.
     */
    lateinit var searchDataSource: List<String>
    /**
     * Keyed by readable toggle name, and empty until a response succeeds.
     */
    var categoryMap: Map<String, FeatureCategory> = mapOf()

    override fun onStart() {
        eventHandler.unregister()
    }

    override fun onResume() {
        eventHandler.unregisterUI()
    }

    override fun onStop() {
        eventHandler.register()
    }

    override fun onPause() {
        eventHandler.registerUI()
    }
}
