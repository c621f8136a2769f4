/*
 * Chooses the text, link and image for one home-page wallet, coins, voucher or QR entry from a
 * config object, and returns a WalletCoinComponent or null. parseBanner wraps buildBanner so that
 * any exception becomes null. buildBanner asks WalletCoinMapping for the user's current status in
 * the section and takes the first customText item whose status check, mobile flag and time window
 * all match. If no item matches, it falls back to a default-text entry chosen by
 * getDefaultTextKey. getBannerImageUrl applies the same status and mobile matching to customImg
 * items, and shouldShowRedDot compares voucher dispatch times kept in per-user preferences.
 */
package com.dalveren.app.ui.home.native_home.view

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.application.ShopeeApplication
import org.json.JSONArray
import org.json.JSONObject

class BannerParser(private val walletCoinMapping: WalletCoinMapping) {

  /**
   * Catches Throwable, so a malformed entry (for example a non-object inside items, or a customImg
   * string that is not valid JSON) is logged and reported as null instead of propagating to the
   * caller.
   */
  fun parseBanner(obj: JSONObject, sectionType: WalletBarPresenter.SectionType): WalletCoinComponent? {
    return try {
      buildBanner(obj, sectionType)
    } catch (e: Throwable) {
      Logger2.d(e)
      null
    }
  }

  fun buildBanner(obj: JSONObject, sectionType: WalletBarPresenter.SectionType): WalletCoinComponent? {
    // Without customText there is neither a matching item nor a default entry, so nothing is
    // built. A missing items array only means the item loop is skipped.
    val customText = obj.optJSONObject("customText") ?: return null
    val customTextItems = customText.optJSONArray("items") ?: JSONArray()
    val length = customTextItems.length()
    // Seconds since the epoch, so each item's start and end are compared as seconds.
    val timeStamp = System.currentTimeMillis() / 1000

    // Status codes come from WalletCoinMapping: 0 when logged out, 1 when active (activated
    // wallet, positive coins, vouchers present), 2 otherwise. QR has no status and is always 0.
    val currentStatus = when (sectionType) {
      WalletBarPresenter.SectionType.Wallet -> walletCoinMapping.getWalletStatus()
      WalletBarPresenter.SectionType.Coin -> walletCoinMapping.getCoinStatus()
      WalletBarPresenter.SectionType.Voucher -> walletCoinMapping.getVoucherStatus()
      WalletBarPresenter.SectionType.QR -> 0
    }

    val bannerImageUrl = getBannerImageUrl(obj, sectionType)

    // Items are tried in order and the first match returns, so earlier items take priority over
    // later ones.
    for (i in 0 until length) {
      val bannerObj = customTextItems.optJSONObject(i)
      val startTime = bannerObj.optLong("start")
      val endTime = bannerObj.optLong("end")
      val bannerStatus = when (sectionType) {
        WalletBarPresenter.SectionType.Wallet -> bannerObj.optInt("wallet_status_check")
        WalletBarPresenter.SectionType.Coin -> bannerObj.optInt("coins_status_check")
        WalletBarPresenter.SectionType.Voucher -> bannerObj.optInt("voucher_status_check")
        WalletBarPresenter.SectionType.QR -> 0
      }
      val mobile = bannerObj.optJSONObject("display")?.optBoolean("mobile") == true
      // An item status of 0 matches every user status. The window is inclusive at both ends: with
      // start 100 and end 200, timestamps 100 and 200 both match. Items without display.mobile set
      // to true never match.
      if ((bannerStatus == currentStatus || bannerStatus == 0) && mobile && startTime <= timeStamp && endTime >= timeStamp) {
        val navigateParams = bannerObj.optJSONObject("navigate_params")
        val navbarText = navigateParams?.optJSONObject("navbar")?.optString("title") ?: ""
        val scheme = navigateParams?.optString("url") ?: ""
        val dataObj = bannerObj.optJSONObject("data")
        val responseBalanceText = dataObj?.optString("balance_text") ?: ""
        (when (sectionType) {
          WalletBarPresenter.SectionType.Wallet -> walletCoinMapping.getWalletText(responseBalanceText)
          WalletBarPresenter.SectionType.Coin -> walletCoinMapping.getCoinBalanceText(responseBalanceText)
          WalletBarPresenter.SectionType.Voucher -> walletCoinMapping.getVoucherText(responseBalanceText)
          WalletBarPresenter.SectionType.QR -> responseBalanceText
        }).let { balanceText ->
          val schemeFinal = if (scheme.isEmpty()) {
            // An item without its own url borrows the url of the status-specific default entry, or
            // an empty string if that entry is absent.
            customText.optJSONObject(getDefaultTextKey(currentStatus, sectionType))?.optString("url") ?: ""
          } else scheme
          // The fourth argument is true only when the item supplied balance_text, meaning the
          // shown text came from the config rather than from WalletCoinMapping's own formatting.
          return WalletCoinComponent(
            balanceText,
            navbarText,
            schemeFinal,
            responseBalanceText.isNotEmpty(),
            sectionType.sectionId.toString(),
            isUnauthenticatedRedirect = obj.optJSONObject("customText")?.optBoolean("unauthenticated_redirect") ?: true,
            redDotShow = shouldShowRedDot(obj, sectionType),
            imageUrl = bannerImageUrl
          )
        }
      }
    }

    // Reached when no item matched. Passing an empty string makes WalletCoinMapping compute the
    // text from the cached balance instead of using config text.
    customText.optJSONObject(getDefaultTextKey(currentStatus, sectionType))?.let { defaultObj ->
      val title = defaultObj.optString("text")
      val url = defaultObj.optString("url")
      val default = when (sectionType) {
        WalletBarPresenter.SectionType.Wallet -> walletCoinMapping.getWalletText("")
        WalletBarPresenter.SectionType.Coin -> walletCoinMapping.getCoinBalanceText("")
        WalletBarPresenter.SectionType.Voucher -> walletCoinMapping.getVoucherText("")
        WalletBarPresenter.SectionType.QR -> ""
      }
      return WalletCoinComponent(
        default,
        title,
        url,
        false,
        sectionType.sectionId.toString(),
        isUnauthenticatedRedirect = customText.optBoolean("unauthenticated_redirect"),
        redDotShow = shouldShowRedDot(customText, sectionType),
        imageUrl = bannerImageUrl
      )
    }
    // No item matched and there is no default entry for this status.
    return null
  }

  fun getBannerImageUrl(
    obj: JSONObject,
    sectionType: WalletBarPresenter.SectionType
  ): String {
    // customImg is read as a string and parsed again, so it works whether the field holds an
    // object or its JSON text. Invalid JSON throws out to parseBanner.
    return if (obj.has("customImg")) {
      var bannerImageUrl = ""
      val imageUrlObj = JSONObject(obj.optString("customImg"))
      imageUrlObj.optJSONArray("items")?.let { imageUrlItems ->
        val currentStatus = when (sectionType) {
          WalletBarPresenter.SectionType.Wallet -> walletCoinMapping.getWalletStatus()
          WalletBarPresenter.SectionType.Coin -> walletCoinMapping.getCoinStatus()
          WalletBarPresenter.SectionType.Voucher -> walletCoinMapping.getVoucherStatus()
          WalletBarPresenter.SectionType.QR -> 0
        }
        // Falls back to the default icon when no item matches
        bannerImageUrl = imageUrlObj.optString("default_icon")
        val length = imageUrlItems.length()
        for (i in 0 until length) {
          val imageUrlItem = imageUrlItems.optJSONObject(i)
          val imageUrlItemStatus = when (sectionType) {
            WalletBarPresenter.SectionType.Wallet -> imageUrlItem.optInt("wallet_status_check")
            WalletBarPresenter.SectionType.Coin -> imageUrlItem.optInt("coins_status_check")
            WalletBarPresenter.SectionType.Voucher -> imageUrlItem.optInt("voucher_status_check")
            WalletBarPresenter.SectionType.QR -> 0
          }
          val mobile = imageUrlItem.optJSONObject("display")?.optBoolean("mobile") == true
          // Uses the same matching as buildBanner's items but with no time window. The first match
          // wins even if its banner_image is empty.
          if ((imageUrlItemStatus == currentStatus || imageUrlItemStatus == 0) && mobile) {
            bannerImageUrl = imageUrlItem.optString("banner_image")
            break
          }
        }
      } ?: run {
        bannerImageUrl = imageUrlObj.optString("default_icon")
      }
      // An empty result from any path falls back to localImgUrl, as does a missing customImg.
      if (bannerImageUrl.isEmpty()) obj.optString("localImgUrl") else bannerImageUrl
    } else {
      obj.optString("localImgUrl")
    }
  }


  /**
   * Only voucher entries can show the dot, and only when vouchers are enabled and the object sets
   * red_dot_toggle.
   */
  fun shouldShowRedDot(obj: JSONObject, sectionType: WalletBarPresenter.SectionType): Boolean {
    if (sectionType != WalletBarPresenter.SectionType.Voucher) return false
    if (walletCoinMapping.isVoucherEnabled() && obj.optBoolean("red_dot_toggle")) {
      // updateVoucherDispatch writes this value when a newer dispatch arrives. The dot therefore
      // shows while the cached latestDispatchTime is newer and vouchers are unseen: stored 100,
      // cached 200 and unseen give true.
      val previousLatestDispatchTime = ShopeeApplication.getPreferences(walletCoinMapping.getVoucherPrefsKey())
          ?.getLong("previous_latest_dispatch_time", 0L) ?: 0L
      return walletCoinMapping.coinBalance.voucher.latestDispatchTime > previousLatestDispatchTime && !walletCoinMapping.seenVoucher
    }
    return false
  }

  /**
   * Statuses 1 and 2 pick per-audience keys, which are named differently for vouchers. Status 0 or
   * any other value uses default_text_all_users.
   */
  fun getDefaultTextKey(
    status: Int,
    sectionType: WalletBarPresenter.SectionType
  ): String {
    return if (sectionType == WalletBarPresenter.SectionType.Voucher) {
      when (status) {
        1 -> "default_text_existing_users"
        2 -> "default_text_non_existing_users"
        else -> "default_text_all_users"
      }
    } else {
      when (status) {
        1 -> "default_text_active_users"
        2 -> "default_text_inactive_users"
        else -> "default_text_all_users"
      }
    }
  }

}
