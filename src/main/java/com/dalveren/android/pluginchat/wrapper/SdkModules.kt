/*
 * Exposes app info, the price formatter and user session info from moduleRegistry; each getter
 * throws when the registry is null or when a module has another type.
 */
package com.dalveren.android.pluginchat.wrapper

import com.dalveren.app.sdk.modules.PriceFormatter
import com.dalveren.app.sdk.modules.UserInfoModule
import com.dalveren.sdk.moduleRegistry

object SdkModules {

    @JvmStatic fun getApplicationInfo() = moduleRegistry!!.appInfoProvider.appInfo

    fun getPriceModule() = moduleRegistry!!.priceFormatter as PriceFormatter

    @JvmStatic fun getUserSessionInfo() = (moduleRegistry!!.userInfoProvider as UserInfoModule).userInfo
}
