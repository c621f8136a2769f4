/*
 * Reacts to component download states by logging them. A ComponentSyncProgress state also triggers
 * DSLDataLoader.refreshNativeHomeZip(), while ComponentSynced only logs and other states are
 * ignored.
 */
package com.dalveren.app.ui.home.native_home.engine

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.marketplacecomponents.intents.FeatureComponentSyncIntent

object DownloadResultCallback : (FeatureComponentSyncIntent.SyncState) -> Unit {
    override fun invoke(state: FeatureComponentSyncIntent.SyncState) {
        when (state) {
            is FeatureComponentSyncIntent.SyncState.ComponentSyncProgress -> {
                Logger2.info("DDLoader download success")
                DSLDataLoader.refreshNativeHomeZip()
            }

            is FeatureComponentSyncIntent.SyncState.ComponentSynced -> {
                Logger2.info("DDLoader download error : $state")
            }

            else -> {
            }
        }
    }
}
