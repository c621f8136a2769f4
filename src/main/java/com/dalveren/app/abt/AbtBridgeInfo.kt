/*
 * Gives the A/B testing library app, device and user details, taken from AppUtils app info, the
 * Context, DeviceStore and UserInfo. Each getter falls back to an empty string or 0 when its
 * source or value is missing, so it never returns null.
 */
package com.dalveren.app.abt

import android.content.Context
import android.util.Base64
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.abt.base.ConfigProvider
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.ar.R
import com.dalveren.plugins.accountfacade.data.model.UserInfo

class AbtBridgeInfo(
    private val context: Context?,
    private val userInfo: UserInfo?,
    private val dataStore: DeviceStore?
) : ConfigProvider {
    override fun getAppVersion(): String {
        return AppUtils.buildAppInfo().appVersion ?: ""
    }

    override fun getManifestVersion(): String {
        // With a store present, a missing stored version falls back to the prepackaged resource
        // string; an empty string is returned only when dataStore is null.
        return dataStore?.let {
            it.manifestVersion.get() ?: AppKitTools.getString(R.string.rn_prepackaged_manifest_version)
        } ?: ""
    }

    override fun getPackageName(): String {
        return context?.applicationInfo?.packageName ?: ""
    }

    override fun getBundleId(): String {
        return AppUtils.buildAppInfo().bundleId ?: ""
    }

    override fun getEncodedUserData(): String {
        try {
            var userData: String = dataStore?.userData ?: ""
            // Empty user data is returned unchanged; any exception while encoding is printed and
            // produces an empty string.
            if (userData.isNotEmpty()) {
                userData = Base64.encodeToString(userData.toByteArray(), Base64.NO_WRAP)
            }
            return userData.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    override fun getShopId(): Long {
        // Returns 0 when no user is available.
        return userInfo?.shopId ?: 0
    }

    override fun getChannel(): String {
        return AppUtils.buildAppInfo().channel ?: ""
    }

    override fun userId(): Long {
        return userInfo?.userId ?: 0
    }

    override fun getPlatform(): String {
        return "Android"
    }

    override fun getExtra(): String {
        return ""
    }
}
