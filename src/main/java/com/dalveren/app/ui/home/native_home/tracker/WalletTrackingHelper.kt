/*
 * Builds and sends the home wallet bar impression event. trackComponentImpressions maps each UI
 * item through buildWalletSectionData. That method starts from buildWalletBaseData's shared layout
 * fields and adds one value picked by section_id from the wallet_bar component data held by
 * DSLDataLoader. The whole list goes out as one UserActionV3 impression, and componentTracked
 * limits this to a single send.
 */
package com.dalveren.app.ui.home.native_home.tracker

import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3
import com.dalveren.app.ui.home.native_home.NativeHomeView
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.filepreview.getString
import com.dalveren.luban.common.utils.gson.getBoolean
import com.dalveren.luban.common.utils.gson.getInt
import com.ixtefen.android.appkit.logging.Logger2

object WalletTrackingHelper {

    /**
     * Once this is set, later calls send nothing until the wallet bar clears it when home is hidden.
     */
    var componentTracked: Boolean = false

    fun buildWalletBaseData(wallet: JsonObject): JsonObject {
        return JsonObject().apply {
            // A missing has_qr_code is sent as false and a missing location as 0.
            addProperty("has_qr_code", wallet.getBoolean("has_qr_code") ?: false)
            addProperty("layout_id", DSLDataLoader.layoutId)
            addProperty("layout_type", DSLDataLoader.layoutType)
            addProperty("layout_track_id", DSLDataLoader.trackId)
            // The chain yields null when any object along it is absent, and a stored -1 is turned
            // into null too, so wallet_layout_id is written as JSON null rather than -1.
            addProperty(
                "wallet_layout_id",
                DSLDataLoader.getComponentData("wallet_bar")
                    ?.optJSONObject("endpoint5")
                    ?.optJSONObject("data")
                    ?.optInt("layout_id", -1).let {
                        if (it == -1) return@let null
                        it
                    }
            )
            addProperty("system_name", wallet.getString("system_name"))
            addProperty("location", wallet.getInt("location") ?: 0)
        }
    }

    fun buildWalletSectionData(wallet: JsonObject): JsonObject {
        // Section 43 adds is_activated, 45 adds coin_value from the coin balance and 60 adds
        // voucher_value from the voucher count; any other id gets only the base fields. Each
        // missing step in the endpoint1 path gives false or 0.
        return when (wallet.getString("section_id")) {
            43.toString() -> buildWalletBaseData(wallet).apply {
                addProperty(
                    "is_activated",
                    DSLDataLoader.getComponentData("wallet_bar")
                        ?.optJSONObject("endpoint1")
                        ?.optJSONObject("data")
                        ?.optJSONObject("wallet")
                        ?.optBoolean("is_activated", false) ?: false
                )
            }

            45.toString() -> buildWalletBaseData(wallet).apply {
                addProperty(
                    "coin_value",
                    DSLDataLoader.getComponentData("wallet_bar")
                        ?.optJSONObject("endpoint1")
                        ?.optJSONObject("data")
                        ?.optJSONObject("coin")
                        ?.optInt("balance", 0) ?: 0
                )
            }

            60.toString() -> buildWalletBaseData(wallet).apply {
                addProperty(
                    "voucher_value",
                    DSLDataLoader.getComponentData("wallet_bar")
                        ?.optJSONObject("endpoint1")
                        ?.optJSONObject("data")
                        ?.optJSONObject("voucher")
                        ?.optInt("count", 0) ?: 0
                )
            }

            else -> buildWalletBaseData(wallet)
        }
    }

    fun trackComponentImpressions(uiDataList: List<JsonObject>) {
        Logger2.info("trackComponentImpression called")
        // Home must be visible; while it is hidden nothing is sent and the flag stays unset, so a
        // later call can still report.
        if (!componentTracked && NativeHomeView.isHomeVisible) {
            val props = uiDataList.map {
                buildWalletSectionData(it)
            }
            // An empty list sends no event, yet the log still runs and componentTracked is set, so
            // the one report is spent.
            if (props.isNotEmpty()) {
                UserActionV3.create(
                    TrackingEvent(
                        Info.impression(
                            Info.InfoBuilder("button", "shopee_wallet", "home", "f3e8a058-1d8b-4c59-b05c-90b9c9452cd0"),
                            props
                        )
                    )
                ).log()
            }
            Logger2.info("Tracking wallet component impression, data: $props")
            componentTracked = true
        }
    }
}
