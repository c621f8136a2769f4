/*
 * Holds the wallet mapping, the user info and the last cell, and turns that cell's JSON into
 * WalletBarUIData. The mapping supplies both builders: the campaign builder for the section list
 * under "data", and the banner parser for the fixed-position "data_legacy" array. The event binder
 * created here reads cell, walletBarMapping and data back from this presenter when a balance
 * update arrives. The lifecycle hooks hand registration to it.
 */
package com.dalveren.app.ui.home.native_home.view

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.ui.base.ScreenPresenter
import com.dalveren.leego.structure.BaseCell
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import java.util.ArrayList
import org.json.JSONArray
import org.json.JSONObject

/**
 * Presenter for the Wallet Bar component.
 */
class WalletBarPresenter(
    val walletBarMapping: WalletCoinMapping,
    val userInfo: UserInfo,
) : ScreenPresenter<WalletBarView>() {
        /**
         * These ids match the section_id values in the config. Components store them as strings,
         * so lookups compare against sectionId.toString().
         */
        enum class SectionType(val sectionId: Int) {
            Wallet(43),
            Coin(45),
            Voucher(60),
            QR(57),
        }

    /** Current cell stored for re-evaluation on
     * ON_WALLET_BALANCE_UPDATE. */
    var cell: BaseCell<*>? = null

    /**
     * Built during construction with this presenter, so its listeners can read cell and
     * walletBarMapping once events arrive.
     */
    val eventBinder = WalletBarEventBinder(this)

    override fun onResume() {
        eventBinder.unregisterUI()
    }

    override fun onStart() {
        eventBinder.unregister()
    }

    override fun onStop() {
        eventBinder.register()
    }

    override fun onPause() {
        eventBinder.registerUI()
    }

    /**
     * Builds the wallet bar UI data from the cell's "data" sections, or from "data_legacy"
     * when "data" is missing or empty.
     */
    fun buildUiData(cell: BaseCell<*>): WalletBarUIData {
        val mapping = walletBarMapping
        val data = cell.optJsonArrayParam("data")
        val list: ArrayList<WalletCoinComponent>
        if (data != null && data.length() > 0) {
            val campaignCardBuilder = mapping.textProvider
            val sections: JSONArray = cell.optJsonArrayParam("data")
            list = ArrayList()
            for (index in 0 until sections.length()) {
                val section = sections.optJSONObject(index)
                try {
                    // A missing section_id reads as 0 and is built as an unknown section. A null
                    // section throws here and, like any other failure, just leaves that section
                    // out while the loop goes on.
                    val sectionId = section.optInt("section_id")
                    // The QR section is only shown when its toggle is on
                    if (sectionId != SectionType.QR.sectionId ||
                        campaignCardBuilder.mapping.featureToggleManager.isEnabled(
                            "6cbbc69709d5bc92b8ad392c4694eff62a6ab81f8b960060c2fd428e487a816a",
                            false,
                        )
                    ) {
                        // A null result, when neither a campaign nor a default object fits, also
                        // leaves the section out.
                        val component = campaignCardBuilder.buildComponent(section, sectionId)
                        if (component != null) {
                            list.add(component)
                        }
                    }
                } catch (e: Throwable) {
                    Result.failure<Unit>(e)
                }
            }
        } else {
            val legacyCardBuilder = mapping.bannerParser
            val legacyData: JSONArray = cell.optJsonArrayParam("data_legacy")
            val wallet = SectionType.Wallet
            list = ArrayList()
            // Legacy items sit at fixed indexes (0 QR, 1 wallet, 2 coin, 3 voucher) and are added
            // in that order.
            val qrSection: JSONObject = legacyData.optJSONObject(0)
            var qrComponent: WalletCoinComponent? = null
            try {
                if (mapping.featureToggleManager.isEnabled(
                        "6cbbc69709d5bc92b8ad392c4694eff62a6ab81f8b960060c2fd428e487a816a",
                        false,
                    )
                ) {
                    val imageUrl = legacyCardBuilder.getBannerImageUrl(qrSection, wallet)
                    // Falls back to the built-in scanner deep link when appUrl is absent.
                    val appUrl = qrSection.optString(
                        "appUrl",
                        "rn/CAMERA_PAGE?pageType=QR_ONLY&defaultFeature=QRCODE_SCANNER&referrer=shopee_wallet_bar_scan",
                    )
                    qrComponent = WalletCoinComponent(
                        balanceText = "",
                        defaultGreyText = "",
                        appRl = appUrl,
                        sectionId = SectionType.QR.sectionId.toString(),
                        imageUrl = imageUrl,
                    )
                }
            } catch (e: Exception) {
                // Only the QR item is guarded here; a failure is logged and the bar is built
                // without it.
                Logger2.d(e)
            }
            if (qrComponent != null) {
                list.add(qrComponent)
            }
            val walletSection: JSONObject = legacyData.optJSONObject(1)
            val walletComponent = legacyCardBuilder.parseBanner(walletSection, wallet)
            if (walletComponent != null) {
                list.add(walletComponent)
            }
            val coinSection: JSONObject = legacyData.optJSONObject(2)
            val coinComponent = legacyCardBuilder.parseBanner(coinSection, SectionType.Coin)
            if (coinComponent != null) {
                list.add(coinComponent)
            }
            val voucherSection: JSONObject = legacyData.optJSONObject(3)
            val voucherComponent = legacyCardBuilder.parseBanner(voucherSection, SectionType.Voucher)
            if (voucherComponent != null) {
                list.add(voucherComponent)
            }
        }
        val uiData = WalletBarUIData(list)
        // Logged-out users get status 12 on every item unless the bar has at most two non-QR
        // items. QR plus three sections counts 3 and is restamped, while two sections keep the
        // default 14.
        if (!userInfo.isLoggedIn && !uiData.hasFewItems()) {
            uiData.setAllStatus(12)
        }
        return uiData
    }
}
