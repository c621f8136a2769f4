/*
 * Groups account-dependent helpers in nested singletons, several of which branch on the stored
 * isToBAccount flag. That flag picks between a cookie-based locale switch and a delayed home
 * relaunch, between a merchant and a standard feature-toggle Retrofit service, and between two
 * sets of login intent flags. The login builder turns an optional JSON payload into either a
 * sign-up intent or a login intent with defaulted extras, and NotifolderLists holds fixed folder
 * lists. Initialized vals in the nested objects are computed once, when their object is first
 * touched, so they do not follow later account changes.
 */
package com.dalveren.app.util.client

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.application.DeepLinkIntentTask
import com.dalveren.app.apprl.routes.AccountSettingsRoute
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.UserDataStore
import com.dalveren.app.network.http.api.FeatureToggleAPI
import com.dalveren.app.network.http.api.TobFeatureToggleApi
import com.dalveren.app.network.http.data.FeatureToggleResponse
import com.dalveren.app.ui.actionbox2.notifolder.NotiFolder
import com.dalveren.app.ui.actionbox2.notifolder.buyer.ActivityNotiFolder
import com.dalveren.app.ui.actionbox2.notifolder.buyer.BuyerNotiFolder
import com.dalveren.app.ui.actionbox2.notifolder.buyer.DiscussMessagesNotiFolder
import com.dalveren.app.ui.actionbox2.notifolder.buyer.GamesNotiFolder
import com.dalveren.app.ui.actionbox2.notifolder.buyer.OrderUpdatesNotiFolder
import com.dalveren.app.ui.actionbox2.notifolder.buyer.PayLaterNotiFolder
import com.dalveren.app.ui.actionbox2.notifolder.buyer.PromotionsNotiFolder
import com.dalveren.app.ui.actionbox2.notifolder.buyer.RatingNotiFolder
import com.dalveren.app.ui.actionbox2.notifolder.buyer.ShopeeExpressNotiFolder
import com.dalveren.app.ui.actionbox2.notifolder.buyer.ShopeeFoodNotiFolder
import com.dalveren.app.ui.actionbox2.notifolder.buyer.ShopeeUpdatesNotiFolder
import com.dalveren.app.ui.actionbox2.notifolder.buyer.SocialUpdatesNotiFolder
import com.dalveren.app.ui.actionbox2.notifolder.buyer.WalletNotiFolder
import com.dalveren.app.ui.actionbox2.notifolder.seller.MarketingCenterFolder
import com.dalveren.app.ui.actionbox2.notifolder.seller.ListingFolder
import com.dalveren.app.ui.actionbox2.notifolder.seller.NominationFolder
import com.dalveren.app.ui.actionbox2.notifolder.seller.OrderUpdatesFolder
import com.dalveren.app.ui.actionbox2.notifolder.seller.PaidAdsFolder
import com.dalveren.app.ui.actionbox2.notifolder.seller.PerformanceFolder
import com.dalveren.app.ui.actionbox2.notifolder.seller.RatingsFolder
import com.dalveren.app.ui.actionbox2.notifolder.seller.RefundFolder
import com.dalveren.app.ui.actionbox2.notifolder.seller.SellerFolder
import com.dalveren.app.ui.actionbox2.notifolder.seller.ShopeeUpdatesFolder
import com.dalveren.app.ui.actionbox2.notifolder.seller.StockListFolder
import com.dalveren.app.ui.actionbox2.notifolder.seller.WalletFolder
import com.dalveren.app.ui.auth2.login.LoginActivity_
import com.dalveren.app.ui.auth2.signup.SignUpActivity_
import com.dalveren.app.ui.auth2.signup2.SignUp2Activity_
import com.dalveren.app.ui.auth2.signup2.config.SignupConfig2
import com.dalveren.app.ui.home.HomeActivity_
import com.dalveren.app.ui.auth2.signup2.SignUpNavigator
import com.dalveren.cookiesmanager.CookieFacade
import com.dalveren.navigator.routing.ParsedRoute
import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.thread.AppThreads
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import retrofit2.Call
import retrofit2.Retrofit

object ClientApiFactory {

    object BusinessAccountInfo {
        const val minLength = 8
        const val defaultLength = 8
        /**
         * Evaluated once, on first use of BusinessAccountInfo, and kept for the life of the
         * process.
         */
        val versionTag = "Storefront v ${AppUtils.getAppVersion()}"

        fun getTobBusinessId(): Int? {
            // Reads the stored id with -1 as the fallback, then maps -1 to null, so callers get
            // null both when nothing is stored and when -1 itself was saved; e.g. a stored 42
            // gives 42, while no entry gives null.
            return UserDataStore.getInstance().d("tobBusinessId").getOr(-1)?.takeIf { it != -1 }
        }

        /**
         * Defaults to false when nothing is stored, so an account counts as non-ToB until the flag
         * has been written.
         */
        fun isToBAccount(): Boolean = UserDataStore.getInstance().c("isToBAccount").getOr(false)
    }

    object LocaleSwitcher {

        /**
         * For ToB accounts, writes the language cookie, syncs cookies, optionally restarts the app
         * and returns early. Other accounts get no cookie and, only when restart is true, a
         * HomeActivity relaunch posted 1500 ms later. With restart false and a non-ToB account the
         * call does nothing.
         */
        fun applyLocale(localeTag: String, restart: Boolean) {
            if (BusinessAccountInfo.isToBAccount()) {
                Logger2.debug("language=$localeTag")
                CookieFacade.setCookie(".storefront.example", "language=$localeTag ;")
                // Sync runs before the optional restart, so the new cookie is flushed first.
                CookieFacade.syncCookies()
                if (restart) {
                    ShopeeApplication.restartApp(false, null, null, null)
                }
                return
            }

            if (restart) {
                val intent = Intent(ShopeeApplication.get(), HomeActivity_::class.java)
                intent.putExtra("redirect", "setting")
                intent.putExtra("resetLocale", true)
                // Reached only for non-ToB accounts, so activeHomeTabId always resolves to "me"
                // here.
                intent.putExtra("tabId", activeHomeTabId)
                // Finishes the activities above an existing HomeActivity instead of stacking
                // another copy on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                AppThreads.getInstance().handler.postDelayed(DeepLinkIntentTask(intent), 1500)
            }
        }

        /**
         * A getter rather than a stored value, so it re-checks the account flag on every read.
         */
        private val activeHomeTabId: String
            get() = if (BusinessAccountInfo.isToBAccount()) "home" else "me"

    }

    object CertPinningConfig {

        /**
         * Both values are read once, when CertPinningConfig is first accessed, so
         * ShopeeApplication.get() and its session must be usable by then.
         */
        val certPinningMain = ShopeeApplication.get().appSession.securityConfig().certPinningEnabled()
        val certPinningBackup = ShopeeApplication.get().appSession.securityConfig().certPinningEnabled()
    }

    /**
     * Decides on each call. ToB accounts get the wrapper below, which routes fetchFeatureToggle to
     * TobFeatureToggleApi, and others get a plain Retrofit proxy of FeatureToggleAPI, so callers
     * keep one interface either way.
     */
    fun createFeatureToggleApi(retrofit: Retrofit): FeatureToggleAPI {
        return if (BusinessAccountInfo.isToBAccount()) {
            MerchantFeatureToggleApi(retrofit)
        } else {
            retrofit.create(FeatureToggleAPI::class.java)
        }
    }

    /**
     * Adapts TobFeatureToggleApi to FeatureToggleAPI; the proxy is created once per instance, and
     * each fetch passes userId through unchanged.
     */
    private class MerchantFeatureToggleApi(retrofit: Retrofit) : FeatureToggleAPI {
        private val api = retrofit.create(TobFeatureToggleApi::class.java)
        override fun fetchFeatureToggle(userId: Long): Call<FeatureToggleResponse> {
            return api.getTobFeatureToggle(userId)
        }
    }

    object LoginIntentBuilder {

        internal val navigator: AccountSettingsRoute = AccountSettingsRoute()
        /**
         * Fixed at first access of LoginIntentBuilder: NEW_TASK plus CLEAR_TASK for ToB accounts,
         * otherwise CLEAR_TOP.
         */
        val loginIntentFlags = if (BusinessAccountInfo.isToBAccount()) {
            Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
        } else {
            Intent.FLAG_ACTIVITY_CLEAR_TOP
        }

        /**
         * A true redirectSignUp value short-circuits to the sign-up navigator, and in that case
         * activity must be non-null or the !! throws; otherwise a LoginActivity_ intent is built.
         * With data null, every extra falls back to its default: the two strings become "" and the
         * four flags become false.
         */
        fun buildLoginIntent(
            activity: Activity?,
            route: ParsedRoute?,
            data: JsonObject?,
            comeFromSellerCentre: Boolean,
        ): Intent {
            if (data?.get("redirectSignUp")?.asBoolean == true) {
                return SignUpNavigator.create().intent(activity!!).get()
            }
            return Intent(activity, LoginActivity_::class.java).apply {
                // Assigning flags overwrites rather than adds, so this intent carries only
                // CLEAR_TOP.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra("existedAccount", data?.get("accountInfo")?.asString ?: "")
                putExtra("acquisitionSource", data?.get("acquisitionSource")?.asString ?: "")
                putExtra("hideHelp", data?.get("hideLoginHelp")?.asBoolean ?: false)
                putExtra("hideSignUp", data?.get("hideLoginSignUp")?.asBoolean ?: false)
                putExtra("hideThirdParty", data?.get("hideLoginThirdParty")?.asBoolean ?: false)
                putExtra("showMainSubAccount", data?.get("showLoginMainSubAccount")?.asBoolean ?: false)
            }
        }
    }

    /**
     * Three read-only lists built once on first access: 11 buyer folders, 8 seller folders and 4
     * folders typed only as NotiFolder.
     */
    object NotifolderLists {
        val buyerNotifolders = listOf<BuyerNotiFolder>(
            PromotionsNotiFolder,
            SocialUpdatesNotiFolder,
            WalletNotiFolder,
            ActivityNotiFolder,
            PayLaterNotiFolder,
            ShopeeUpdatesNotiFolder,
            RatingNotiFolder,
            GamesNotiFolder,
            ShopeeFoodNotiFolder,
            OrderUpdatesNotiFolder,
            ShopeeExpressNotiFolder
        )

        val sellerNotifolders = listOf<SellerFolder>(
            OrderUpdatesFolder,
            RatingsFolder,
            RefundFolder,
            ListingFolder,
            WalletFolder,
            MarketingCenterFolder,
            PerformanceFolder,
            ShopeeUpdatesFolder
        )

        val notifolders =
            listOf<NotiFolder>(PaidAdsFolder, StockListFolder, DiscussMessagesNotiFolder, NominationFolder)
    }
}
