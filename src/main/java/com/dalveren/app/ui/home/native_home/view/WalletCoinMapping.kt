/*
 * Holds the latest wallet, coin and voucher balance for the user and turns it into status codes
 * and display text for the home-page entries. parseWalletCoinBalance builds a WalletCoinBalance
 * from JSON, but assigning it to coinBalance happens outside this class. The status and text
 * methods read that field together with userInfo. Voucher red-dot state lives in a per-user
 * preferences file: updateVoucherDispatch records dispatch times and resets the seen flag,
 * setSeenVoucher persists the flag, and BannerParser reads the stored times back.
 */
package com.dalveren.app.ui.home.native_home.view

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.viewmodel.WalletCoinBalance
import com.dalveren.app.helper.CurrencyFormatter
import com.dalveren.app.ui.common.CommonConstants
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.ar.R
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.absoluteValue
import org.json.JSONObject

class WalletCoinMapping(
  val featureToggleManager: FeatureToggleManager,
  val userInfo: UserInfo
) {

  /**
   * Every status and text method reads this field at call time, so their results change as soon as
   * a new balance is assigned.
   */
  @JvmField
  var coinBalance: WalletCoinBalance = WalletCoinBalance()

  val textProvider = CampaignCardBuilder(this)
  val bannerParser = BannerParser(this)

  /**
   * In-memory copy of the persisted seen_voucher flag. Only updateVoucherDispatch loads it, and
   * setSeenVoucher does not change it.
   */
  @JvmField
  var seenVoucher = false

  fun isVoucherEnabled(): Boolean {
    return coinBalance.voucher.enable
  }

  /**
   * Missing sections fall back to default-constructed parts. count stays null when its key is
   * absent, which the voucher methods treat separately from a real number. optDouble gives NaN for
   * a missing balance.
   */
  fun parseWalletCoinBalance(jsonObject: JSONObject): WalletCoinBalance {
    val walletMapping = jsonObject.optJSONObject("wallet")?.let { walletObj ->
      WalletCoinBalance.Wallet(
        walletObj.optBoolean("is_activated"),
        walletObj.optDouble("balance"),
        walletObj.optBoolean("can_use_wallet"),
        walletObj.optBoolean("hide_wallet_balance")
      )
    } ?: WalletCoinBalance.Wallet()
    val coinMapping = jsonObject.optJSONObject("coin")?.let { coinObject ->
       WalletCoinBalance.Coin(coinObject.optDouble("balance"))
    } ?: WalletCoinBalance.Coin()
    val voucherMapping = jsonObject.optJSONObject("voucher")?.let { voucherObject ->
      WalletCoinBalance.Voucher(
          voucherObject.takeIf { it.has("count") }?.optInt("count"),
          voucherObject.optInt("max_voucher_count"),
          voucherObject.optLong("latest_dispatch_time"),
          voucherObject.optBoolean("enable")
      )
    } ?: WalletCoinBalance.Voucher()

    return WalletCoinBalance(walletMapping, coinMapping, voucherMapping)
  }
  fun updateVoucherDispatch(newWalletCoinBalance: WalletCoinBalance) {
    // Nothing is read or written unless the new balance has vouchers enabled.
    if (newWalletCoinBalance.voucher.enable) {
      seenVoucher = ShopeeApplication.getPreferences(getVoucherPrefsKey())
          ?.getBoolean("seen_voucher", false) ?: false
      val latestDispatchTime = ShopeeApplication.getPreferences(getVoucherPrefsKey())
          ?.getLong("latest_dispatch_time", 0L) ?: 0L

      // A newer dispatch time resets seen in both preferences and memory, and shifts the stored
      // time into previous_latest_dispatch_time. For example, stored 100 and new 200 leave latest
      // 200 and previous 100. An equal or older time changes nothing.
      if (latestDispatchTime < newWalletCoinBalance.voucher.latestDispatchTime) {
        setSeenVoucher(false)

        seenVoucher = false

        ShopeeApplication.getPreferences(getVoucherPrefsKey())?.edit()
            ?.putLong("latest_dispatch_time", newWalletCoinBalance.voucher.latestDispatchTime)
            ?.apply()
        ShopeeApplication.getPreferences(getVoucherPrefsKey())?.edit()
            ?.putLong("previous_latest_dispatch_time", latestDispatchTime)
            ?.apply()
      }
    }
  }

  /**
   * Login is checked first, so a logged-out user is 0 even with an activated wallet. Otherwise the
   * result is 1 if activated and 2 if not.
   */
  fun getWalletStatus(): Int {
    val isLoggedIn = userInfo.isLoggedIn
    val isActivated = coinBalance.wallet.isActivated
    return when {
      !isLoggedIn -> 0
      isActivated -> 1
      else -> 2
    }
  }

  /**
   * Each user id gets a separate preferences file. If reading the id throws, the key
   * 0_home_wallet_voucher is used instead.
   */
  fun getVoucherPrefsKey(): String {
    val userId = try {
      ShopeeApplication.get().userStore.userId.toString()
    } catch (e: Exception) {
      "0"
    }
    return "${userId}_home_wallet_voucher"
  }

  fun getWalletText(responseBalanceText: String): String {
    // Config text always wins. A computed balance appears only when the user is logged in and the
    // wallet is activated, usable and not hidden; otherwise the generic my-wallet label is
    // returned.
    if (responseBalanceText.isNotEmpty()) return responseBalanceText

    val balance = coinBalance.wallet.balance
    val wallet = coinBalance.wallet
    val currency = ""
    return if (userInfo.isLoggedIn && wallet.isActivated && !wallet.hideWalletBalance && wallet.canUseWallet) {
      buildString {
        // The sign is written here and only the absolute value is rounded and formatted, so a
        // negative balance shows a leading minus before the formatted amount.
        if (balance < 0) append("-")
        val absoluteValue = balance.absoluteValue
        // Rounds to a whole amount, then zeroes the digits below the currency's precision
        val value = try {
          // With decimals 3, 12345.6 rounds to 12346, keeps 12 and becomes 12000.0. A rounded
          // value with fewer digits than decimals makes substring throw, which yields 0.0.
          val decimals = maxOf(5 - (decimalPlaces[currency] ?: 0), 0)
          BigDecimal(absoluteValue)
            .setScale(0, RoundingMode.HALF_UP)
            .toString()
            .let { rounded ->
              buildString {
                append(rounded.substring(0, rounded.length - decimals))
                repeat(decimals) { append('0') }
              }.toDouble()
            }
        } catch (e:Exception){
          Logger2.d(e)
          0.0
        }
        append(CurrencyFormatter.formatDouble(value, currency, true, decimalPlaces[currency] ?: 0))
      }
    } else {
      ShopeeApplication.get().getString(R.string.label_homepage_my_wallet)
    }
  }

  /**
   * Login is checked first. Any positive coin balance is status 1, while zero or negative is
   * status 2.
   */
  fun getCoinStatus(): Int {
    val isLoggedIn = userInfo.isLoggedIn
    val balance = coinBalance.coin.balance
    return when {
      !isLoggedIn -> 0
      balance > 0 -> 1
      else -> 2
    }
  }

  fun getCoinBalanceText(responseBalanceText: String): String {
    if (responseBalanceText.isNotEmpty()) return responseBalanceText

    val balance = coinBalance.coin.balance
    return if (userInfo.isLoggedIn) {
      if (isVoucherEnabled()) {
        // The balance is truncated by toLong before multiplying by CURRENCY_MULTIPLIER. The coins
        // label is appended only when vouchers are disabled.
        CurrencyFormatter.formatLongWith(
            balance.toLong() * CommonConstants.CURRENCY_MULTIPLIER, "", false,
            false
        )
      } else {
        CurrencyFormatter.formatLongWith(
            balance.toLong() * CommonConstants.CURRENCY_MULTIPLIER, "",
            false,
            false
        ) + " " +
            ShopeeApplication.get().resources.getString(R.string.label_coins)
      }
    } else {
      ShopeeApplication.get().resources.getString(R.string.label_homepage_my_coins)
    }
  }

  fun getVoucherStatus(): Int {
    val isLoggedIn = userInfo.isLoggedIn
    val count = coinBalance.voucher.count
    return when {
      !isLoggedIn -> 0
      // A null count, from a response without a count key, gives status 2 just like 0.
      count != null && count > 0 -> 1
      else -> 2
    }
  }

  fun getVoucherText(responseBalanceText: String): String {
    if (responseBalanceText.isNotEmpty()) return responseBalanceText

    val voucher = coinBalance.voucher
    val count = voucher.count
    return if (userInfo.isLoggedIn && count != null) {
      // Counts above the cap show as the cap followed by a plus sign, for example max 99 and count
      // 150 give 99+. A null count falls back to the vouchers label.
      if (count > voucher.maxVoucherCount) {
        voucher.maxVoucherCount.toString() + "+"
      } else {
        CurrencyFormatter.formatLongWith(
            count.toLong() * CommonConstants.CURRENCY_MULTIPLIER, "", false,
            false
        )
      }
    } else {
      ShopeeApplication.get().getString(R.string.sp_label_homepage_vouchers)
    }
  }

  /**
   * Writes only the persisted flag. The seenVoucher field keeps its value until
   * updateVoucherDispatch reloads it.
   */
  fun setSeenVoucher(isSeen: Boolean) {
    ShopeeApplication.getPreferences(getVoucherPrefsKey())?.edit()
        ?.putBoolean("seen_voucher", isSeen)?.apply()
  }

  companion object {
    /**
     * Decimal precision per currency key. getWalletText treats a key that is not present as 0.
     */
    private val decimalPlaces = mapOf(
        "" to 2,
        "" to 0,
        "" to 2,
        "" to 2,
        "" to 0,
        "" to 2,
        "" to 0,
        "" to 2
    )
  }
}
