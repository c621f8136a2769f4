/*
 * Connects event bus messages to the feature toggle presenter's state. The network listener turns
 * the mapping response into two maps that go both ways between readable and hashed names. It
 * builds the searchable list of readable names, stores it in searchDataSource and shows it. The
 * search listeners then filter that stored list or restore it. register and registerUI pair with
 * unregister and unregisterUI, and each pair must pass the same listener instances.
 */
package com.dalveren.app.ui.setting.ForbiddenZone

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.dalveren.app.network.http.data.featuretoggle.FeatureToggleCompleteMappingResponse
import com.dalveren.app.util.NoticeHelper

class FeatureToggleEventHandler(val presenter: FeatureTogglePresenter) : EventHandler {

    val networkListener: EventListener2 = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            // A null payload is treated as a failure below, because the safe call makes the
            // success check false.
            val response = event.data as FeatureToggleCompleteMappingResponse?

            with(presenter) {
                data.mProgress.hide()

                if (response?.isSuccess == true) {
                    // Each key carries both the readable and hashed name, and the entry's value is
                    // not used in this loop.
                    response.data.forEach { (name, hashed) ->
                        toggleNameToHashed[name.name] = name.hashed_name
                        hashedToToggleName[name.hashed_name] = name.name
                    }

                    // Categories are rekeyed by readable name, so lookups use the name shown in
                    // the list.
                    categoryMap = response.data.mapKeys { it.key.name }

                    // Names known to the manager are hashed; show their readable names
                    val toggles = featureToggleManager.featureToggles
                    val toggleNames: List<String> =
                        if (toggles == null) ArrayList() else toggles.map { it.name }
                    // Hashed names with no mapping are dropped. For example, with manager names a1
                    // and b2 and a mapping only for a1 to dark_mode, the list is just dark_mode.
                    toggleNames
                        .map { name ->
                            hashedToToggleName[name]
                        }
                        .filterNotNull()
                        .toList()
                        .also {
                            // searchDataSource is lateinit and only assigned here, so the search
                            // listeners need a successful mapping first.
                            searchDataSource = it
                            data.setItems(it)
                        }
                } else {
                    // errorCode prints as null when there is no response at all.
                    NoticeHelper.showMessage("Failed to feature toggle name mapping, please make sure your phone is connected to VPN (errorCode=${response?.errorCode})")
                }
            }
        }
    }

    val searchChangedListener: EventListener2 = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            val text = event.data as String
            with(presenter) {
                if (text.isEmpty()) {
                    data.setItems(searchDataSource)
                } else {
                    // Matching is a case-sensitive substring test against the full list, not the
                    // last filtered result.
                    searchDataSource.filter {
                        it.contains(text)
                    }.let { item ->
                        data.setItems(item)
                    }
                }
            }
        }
    }

    val searchCancelledListener: EventListener2 = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            with(presenter) {
                data.setItems(searchDataSource)
            }
        }
    }

    override fun register() {
        EventBus.register("GET_FEATURE_TOGGLE_MAPPING_DONE", networkListener, EventBus.BusType.NETWORK_BUS)
    }

    override fun registerUI() {
        EventBus.register("SEARCH_TEXT_CHANGED", searchChangedListener, EventBus.BusType.UI_BUS)
        // Finishing a search runs the same filtering as each text change.
        EventBus.register("SEARCH_TEXT_DONE", searchChangedListener, EventBus.BusType.UI_BUS)
        EventBus.register("SEARCH_TEXT_CANCELLED", searchCancelledListener, EventBus.BusType.UI_BUS)
    }

    override fun unregister() {
        EventBus.unregister("GET_FEATURE_TOGGLE_MAPPING_DONE", networkListener, EventBus.BusType.NETWORK_BUS)
    }

    override fun unregisterUI() {
        EventBus.unregister("SEARCH_TEXT_CHANGED", searchChangedListener, EventBus.BusType.UI_BUS)
        EventBus.unregister("SEARCH_TEXT_DONE", searchChangedListener, EventBus.BusType.UI_BUS)
        EventBus.unregister("SEARCH_TEXT_CANCELLED", searchCancelledListener, EventBus.BusType.UI_BUS)
    }
}
