/*
 * Connects the friends feature to the host app. It initialises the module at startup, reacts to
 * foreground, background and login changes, starts a font download after launch, and gives the
 * host its React Native and web bridge modules. init, the foreground and background hooks and
 * onPostLaunchTask each catch every Throwable, so a failure only skips the remaining steps of that
 * hook. Foreground calls also advance the shared isColdStart flag, which stays true until an
 * instance's second foreground.
 */
package com.dalveren.friends

import android.app.Activity
import android.app.Application

import com.facebook.react.ReactPackage
import com.dalveren.base.BasePlugin
import com.dalveren.base.app.PostLaunchPlugin
import com.dalveren.base.react.ReactPackagePlugin
import com.dalveren.base.web.WebBridgePlugin
import com.dalveren.friends.base.config.FriendInitializer
import com.dalveren.friends.base.event.ShopeeEventObserver
import com.dalveren.friends.base.event.observer.LoginObserver
import com.dalveren.friends.base.event.observer.LoginStatusListener
import com.dalveren.friends.base.track.DataTrackHelper
import com.dalveren.friends.bridge.rn.ContactManagerPackage
import com.dalveren.friends.bridge.web.AddContactModule
import com.dalveren.friends.bridge.web.GetContactListModule
import com.dalveren.friends.bridge.web.SyncContactsModule
import com.dalveren.friends.external.ServiceRouteRegisterHelper
import com.dalveren.friends.status.net.bean.RedDotEventSourceType
import com.dalveren.friends.status.service.FriendCampaignService
import com.dalveren.friends.status.service.FriendStatusHandler
import com.dalveren.friends.status.service.StatusBubbleService
import com.dalveren.friends.util.FriendUtil
import com.dalveren.sz.bizcommon.AppContext
import com.dalveren.sz.bizcommon.BizCommonPackage
import com.dalveren.sz.bizcommon.logger.AppLogger
import com.dalveren.sz.bizcommon.utils.FastImageContextHolder
import com.dalveren.sz.szwidget.roboto.RobotoTypefaces
import com.dalveren.sz.szwidget.roboto.download.FontDownloader
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider


class FriendsModuleFeatureProvider : BasePlugin(), ReactPackagePlugin, WebBridgePlugin,
    PostLaunchPlugin, LoginStatusListener {
    private var isFirstTime = true

    private fun updateColdStartState() {
        if (isFirstTime) {
            isFirstTime = false
        } else {
            if (!isFirstTime)
                // The first foreground call only clears isFirstTime; the second sets isColdStart
                // to false for good. isColdStart lives in the companion, while isFirstTime belongs
                // to each instance.
                isColdStart = false
        }
    }

    override fun init(app: Application) {
        super.init(app)
        try {
            val baseContext = pluginContext
            // 只在尚未设置时保存插件上下文
            synchronized(FastImageContextHolder.lock) {
                if (FastImageContextHolder.baseContext == null) {
                    FastImageContextHolder.baseContext = baseContext
                }
            }
            FriendInitializer.baseContext = pluginContext
            AppContext.app = app
            ServiceRouteRegisterHelper.registerServiceRoute()
            FriendsModule.initWith(app)
            FriendInitializer.init()
            // Registering as the login listener sends login changes to onLoginStatusChanged.
            LoginObserver.loginEventListener = this
            ShopeeEventObserver.instance.registerObservers()
        } catch (ignore: Throwable) {
            AppLogger.logException(ignore, TAG)
        }
    }

    override fun onWarmUpHeavyObjects() {}

    override fun onAppInBackground() {
        try {
            DataTrackHelper.trackContactPermissionStatus(FriendUtil.hasContactPermission())
            FriendStatusHandler.onAppBackground()
        } catch (ignore: Throwable) {
            AppLogger.logException(ignore, TAG)
        }
    }

    override fun onAppInForeground() {
        try {
            DataTrackHelper.trackContactPermissionStatus(FriendUtil.hasContactPermission())
            FriendStatusHandler.onAppForeground()
            FriendCampaignService.onAppForeground()
            // Runs last, so if an earlier call throws, this foreground does not count toward
            // clearing isColdStart.
            updateColdStartState()
        } catch (ignore: Throwable) {
            AppLogger.logException(ignore, TAG)
        }
    }

    override fun onLoginStatusChanged(
        isLogin: Boolean,
        isLoginEvent: Boolean,
        isSwitchAccount: Boolean
    ) {
        // Acts only while logged in and on a login or account switch. A logout, or a status report
        // with both flags false, does nothing.
        if (isLogin && (isLoginEvent || isSwitchAccount)) {
            AppLogger.e("FriendCampaign", "login or switch account")
            FriendCampaignService.doUpdateCampaignInfo()
            StatusBubbleService.updateBubbleDisplayInfo(RedDotEventSourceType.ColdStart)
        }
    }

    override fun provideReactPackages(): List<ReactPackage> {
        // Creates new package instances on every call.
        return listOf(
            ContactManagerPackage(),
            BizCommonPackage()
        )
    }

    override fun onPostLaunchTask() {
        try {
            AppLogger.e(TAG, "onPostLaunchTask")
            val application = app
            if (application != null) {
                val currentEnvironment = FontDownloader.INSTANCE.currentEnvironment()
                val resolveBaseUrl = FontDownloader.INSTANCE.resolveBaseUrl(currentEnvironment)
                // The URL is the environment's base URL followed by android_fonts.zip; the
                // typeface directory and fonts.zip are the other arguments. With no app there is
                // no download.
                FontDownloader.INSTANCE.download(
                    "$resolveBaseUrl${"android_fonts.zip"}",
                    RobotoTypefaces.getTypefaceDir(application).path,
                    "fonts.zip"
                )
            }
        } catch (ignore: Throwable) {
            // Unlike the other hooks, this one logs only a message, not the exception.
            AppLogger.e(TAG, "onPostLaunchTask exception")
        }
    }

    override fun provideWebBridgePackages(activity: Activity): List<BridgeModuleProvider> {
        return listOf(object : BridgeModuleProvider() {
            // Each getModules call builds new modules bound to the activity passed in.
            override fun getModules(): List<BridgeModule<*, *>> {
                return listOf(
                    GetContactListModule(activity),
                    SyncContactsModule(activity),
                    AddContactModule(activity)
                )
            }
        })
    }

    companion object {
        var isColdStart = true // 是否是冷启动，从第二次onAppInForeground起为false
        const val TAG = "FriendsModuleFeatureProvider"
    }
}
