/*
 * Turns one section object of the wallet bar config into a WalletCoinComponent, or null when
 * nothing usable is found. The icon comes from the first fitting campaign_icons entry, then
 * default_icon, then a bundled drawable per section. QR returns early with a fixed deep link.
 * Other sections take the first campaign_text entry that fits both status and the current time, or
 * else the default_text object chosen by status. Status and the voucher red dot both read the
 * shared WalletCoinMapping.
 */
package com.dalveren.app.ui.home.native_home.view

import com.dalveren.app.application.ShopeeApplication
import org.json.JSONArray
import org.json.JSONObject

/**
 * Builds wallet bar components from the campaign based section config.
 */
class CampaignCardBuilder(
    val mapping: WalletCoinMapping,
)
{
    /**
     * Coin, wallet and voucher sections take their status from the mapping. Any other id, QR
     * included, gets 1 when the user is logged in and 0 otherwise. Later, status 1 and 2 pick the
     * active and inactive default_text keys, and any other value picks the all-users key.
     */
    fun resolveStatus(sectionId: Int): Int =
        when (sectionId) {
            WalletBarPresenter.SectionType.Coin.sectionId -> mapping.getCoinStatus()
            WalletBarPresenter.SectionType.Wallet.sectionId -> mapping.getWalletStatus()
            WalletBarPresenter.SectionType.Voucher.sectionId -> mapping.getVoucherStatus()
            else -> if (mapping.userInfo.isLoggedIn) 1 else 0
        }

    /**
     * Builds a WalletCoinComponent from a section JSON object.
     * Returns null if no valid content can be extracted.
     */
    fun buildComponent(
        section: JSONObject,
        sectionId: Int,
    ): WalletCoinComponent? {
        // Defaults to true when the key is absent, and is copied unchanged into every component
        // this method returns.
        val skipRedirect = section.optBoolean("unauthenticated_redirect", true)

        // Resolve icon URL via status_scope
        val campaignIcons = section.optJSONArray("campaign_icons")
        var imageUrl = ""
        if (campaignIcons != null) {
            val status = resolveStatus(sectionId)
            var matched = false
            for (j in 0 until campaignIcons.length()) {
                val icon = campaignIcons.optJSONObject(j)
                val scope = icon.optInt("status_scope")
                // optInt gives 0 for a missing status_scope, so an icon without a scope matches
                // every status. The first fitting entry wins: with status 2, scopes [1, 0, 2] pick
                // the second entry.
                if (scope == status || scope == 0) {
                    imageUrl = icon.optString("banner_image")
                    matched = true
                    break
                }
            }
            if (!matched) {
                imageUrl = section.optString("default_icon")
            }
        } else {
            imageUrl = section.optString("default_icon")
        }

        // Also reached when the chosen icon or default_icon is an empty string. Sections other
        // than the four known ids keep an empty URL.
        if (imageUrl.isEmpty()) {
            imageUrl =
                when (sectionId) {
                    WalletBarPresenter.SectionType.Coin.sectionId ->
                        "res://drawable?name=ic_wallet_coins"
                    WalletBarPresenter.SectionType.Wallet.sectionId ->
                        "res://drawable?name=ic_wallet_wallet"
                    WalletBarPresenter.SectionType.QR.sectionId ->
                        "res://drawable?name=ic_wallet_qr"
                    WalletBarPresenter.SectionType.Voucher.sectionId ->
                        "res://drawable?name=ic_wallet_voucher"
                    else -> ""
                }
        }

        // Red dot (voucher only)
        val greenDotFlag = section.optBoolean("red_dot_toggle", false)
        // The conditions short-circuit, so preferences are read only for an enabled voucher
        // section whose flag is on. Missing preferences count as time 0, so any positive latest
        // dispatch time then shows the dot unless the voucher was already seen.
        val showGreenDot =
            sectionId == WalletBarPresenter.SectionType.Voucher.sectionId &&
                mapping.isVoucherEnabled() &&
                greenDotFlag &&
                run {
                    val prefs = ShopeeApplication.getPreferences(mapping.getVoucherPrefsKey())
                    val previousDispatchTime = prefs?.getLong("previous_latest_dispatch_time", 0L) ?: 0L
                    mapping.coinBalance.voucher.latestDispatchTime > previousDispatchTime &&
                        !mapping.seenVoucher
                }

        // QR section: static deep link, skip campaign model
        if (sectionId == WalletBarPresenter.SectionType.QR.sectionId) {
            // Balance and grey text stay empty and isConfiguredBalance stays false, but the icon
            // and red-dot values computed above still apply.
            return WalletCoinComponent(
                balanceText = "",
                defaultGreyText = "",
                appRl = "rn/CAMERA_PAGE?pageType=QR_ONLY&defaultFeature=QRCODE_SCANNER&referrer=shopee_wallet_bar_scan",
                sectionId = sectionId.toString(),
                systemName = section.optString("system_name"),
                isUnauthenticatedRedirect = skipRedirect,
                imageUrl = imageUrl,
                redDotShow = showGreenDot,
            )
        }

        // A missing campaign_text array skips the loop and goes straight to the default_text
        // fallback.
        val campaignTexts = section.optJSONArray("campaign_text") ?: JSONArray()
        val nowSeconds = System.currentTimeMillis() / 1000
        val status = resolveStatus(sectionId)

        for (j in 0 until campaignTexts.length()) {
            val campaign = campaignTexts.optJSONObject(j)
            val start = campaign.optLong("start")
            val end = campaign.optLong("end")
            val scope = campaign.optInt("status_scope")

            // Both ends are inclusive and in epoch seconds. A missing start reads as 0 and never
            // blocks, while a missing end reads as 0 and keeps the entry from ever matching.
            // Entries are tried in array order and the first fit returns.
            if ((scope == status || scope == 0) && start <= nowSeconds && end >= nowSeconds) {
                val grey = campaign.optString("grey_text")
                var url = campaign.optString("url")
                // The mapping shapes the shown text for coin, wallet and voucher, while other
                // sections show balance_text as is. isConfiguredBalance below records whether the
                // campaign set any text at all.
                val balanceRaw = campaign.optString("balance_text")

                // WalletCoin-specific: resolve coin/wallet/voucher text
                val balance =
                    when (sectionId) {
                        WalletBarPresenter.SectionType.Wallet.sectionId -> mapping.getWalletText(balanceRaw)
                        WalletBarPresenter.SectionType.Coin.sectionId -> mapping.getCoinBalanceText(balanceRaw)
                        WalletBarPresenter.SectionType.Voucher.sectionId -> mapping.getVoucherText(balanceRaw)
                        else -> balanceRaw
                    }

                // Fallback to default_text if campaign URL is empty
                if (url.isEmpty()) {
                    // Only the URL is borrowed from the status's default object, while balance and
                    // grey text stay the campaign's. A missing default object leaves the URL
                    // empty.
                    val fallbackKey =
                        when (status) {
                            1 -> "default_text_active_users"
                            2 -> "default_text_inactive_users"
                            else -> "default_text_all_users"
                        }
                    url = section.optJSONObject(fallbackKey)?.optString("url") ?: ""
                }

                return WalletCoinComponent(
                    balanceText = balance,
                    defaultGreyText = grey,
                    appRl = url,
                    isConfiguredBalance = balanceRaw.isNotEmpty(),
                    sectionId = sectionId.toString(),
                    systemName = section.optString("system_name"),
                    isUnauthenticatedRedirect = skipRedirect,
                    imageUrl = imageUrl,
                    redDotShow = showGreenDot,
                )
            }
        }

        // No matching campaign — fall back to default text for the resolved status
        val fallbackKey =
            when (status) {
                1 -> "default_text_active_users"
                2 -> "default_text_inactive_users"
                else -> "default_text_all_users"
            }
        // Without a default object for the status, the section yields null and the caller leaves
        // it out of the bar.
        val fallback = section.optJSONObject(fallbackKey) ?: return null
        val fallbackBalance =
            fallback.optString("balance_text").let { raw ->
                when (sectionId) {
                    WalletBarPresenter.SectionType.Coin.sectionId -> mapping.getCoinBalanceText(raw)
                    WalletBarPresenter.SectionType.Wallet.sectionId -> mapping.getWalletText(raw)
                    WalletBarPresenter.SectionType.Voucher.sectionId -> mapping.getVoucherText(raw)
                    else -> raw
                }
            }

        // isConfiguredBalance keeps its default false here, even when the default object has
        // balance_text.
        return WalletCoinComponent(
            balanceText = fallbackBalance,
            defaultGreyText = fallback.optString("grey_text"),
            appRl = fallback.optString("url"),
            sectionId = sectionId.toString(),
            systemName = section.optString("system_name"),
            isUnauthenticatedRedirect = skipRedirect,
            imageUrl = imageUrl,
            redDotShow = showGreenDot,
        )
    }
}
