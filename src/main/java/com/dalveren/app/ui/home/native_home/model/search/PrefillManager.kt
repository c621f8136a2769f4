/*
 * Picks the search prefill to show by fixed priority: the last item active now in the group at the
 * shared currentGroupIndex, then, if a feature toggle or remote config flag is on, the next
 * rotating prefill, then the last active item in the fallback group, else a DefaultPrefill. Groups
 * are appended to prefillGroups from outside, and each updatePrefill call stores its pick in
 * currentPrefill.
 */
package com.dalveren.app.ui.home.native_home.model.search

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.PersonalizedPrefillStore
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor
import com.dalveren.app.ui.home.native_home.model.search.prefills.AutoPrefill
import com.dalveren.app.ui.home.native_home.model.search.prefills.DefaultPrefill
import com.dalveren.app.ui.home.native_home.model.search.prefills.SearchPrefill
import com.dalveren.app.ui.home.native_home.model.search.prefills.SearchPrefill2

class PrefillManager(val store: PersonalizedPrefillStore, val chatBadgeUpdateInteractor: ChatBadgeUpdateInteractor) {

    /**
     * Starts at -1 so the first pick is index 0 whether or not the page is visible.
     */
    private var currentPrefillIndex = -1
    /**
     * A negative value, the default, turns the fallback group off.
     */
    var fallbackGroupIndex = -1
    var currentPrefill: SearchPrefill2 = DefaultPrefill()


    var prefillGroups: MutableList<MutableList<SearchPrefill>> = mutableListOf()
    val rotatingPrefills: MutableList<AutoPrefill> = mutableListOf()

    fun updatePrefill(isSearchPageVisible: Boolean) {
        var selectedPrefill: SearchPrefill2? = null
        // Epoch seconds, e.g. 2500 ms becomes 2.
        val now = System.currentTimeMillis() / 1000
        if (currentGroupIndex < prefillGroups.size) {
            // the last active prefill of the group wins
            prefillGroups[currentGroupIndex].forEach {
                if (it.isActiveAt(now)) {
                    selectedPrefill = it
                }
            }
        }

        val featureToggleEnabled = ShopeeApplication.get().appSession.featureToggleManager().isEnabled("03ef462f450dd0139ded53dd2b575368c37ae031cffee22e793f5ec11ab24830", null)
        val remoteConfigToggle = ShopeeApplication.get().appSession.getABTestManager().getConfigValue2("sch.auto_prefill_toggle") == "enable"

        val isEnablePrefillToggle = featureToggleEnabled || remoteConfigToggle

        if (isEnablePrefillToggle && selectedPrefill == null && rotatingPrefills.isNotEmpty()) {
            // next index
            if (isSearchPageVisible) {
                // With three rotating prefills, visible calls cycle 0, 1, 2, 0; hidden calls keep
                // the same pick.
                currentPrefillIndex = (currentPrefillIndex + 1) % rotatingPrefills.size
            }
            // initial state
            if (currentPrefillIndex == -1) {
                currentPrefillIndex = 0
            }
            // The index wraps on the list size, so every prefill is reachable.
            selectedPrefill = rotatingPrefills[(currentPrefillIndex % rotatingPrefills.size)]
        }

        if (selectedPrefill == null && fallbackGroupIndex >= 0 && fallbackGroupIndex < prefillGroups.size) {
            prefillGroups[fallbackGroupIndex].forEach {
                if (it.isActiveAt(now)) {
                    selectedPrefill = it
                }
            }
        }

        currentPrefill = selectedPrefill?: DefaultPrefill()
    }

    companion object {
        /**
         * Lives in the companion, so one value is shared by every PrefillManager instance.
         */
        var currentGroupIndex = 0
    }
}
