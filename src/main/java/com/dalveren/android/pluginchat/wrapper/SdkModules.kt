package com.dalveren.android.pluginchat.wrapper

import com.dalveren.app.sdk.modules.UserInfoModule
import com.dalveren.sdk.moduleRegistry

object SdkModules {

    fun getApplicationInfo() = moduleRegistry.applicationModule.applicationInfo

    fun getPriceModule() = moduleRegistry.priceModule

    /**
     * The cast throws ClassCastException if the registered module is not a UserInfoModule.
     */
    fun getUserSessionInfo() = (moduleRegistry.userInfoModule as UserInfoModule).userSession
}
