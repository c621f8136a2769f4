/*
 * Builds a new TrackingMeta on each call from app version, device and user stores, manifest
 * meta-data and shared preferences, then attaches a TrackingCookie carrying the user and
 * fingerprint values. As a `() -> TrackingMeta` object, it can be handed to code that expects a
 * provider function.
 */
package com.dalveren.app.application

import android.content.pm.PackageManager
import com.dalveren.app.data.store.UserDataStore
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.shopeetracker.bimodel.TrackingCookie
import com.dalveren.shopeetracker.bimodel.TrackingMeta

object TrackingMetaProvider : () -> TrackingMeta {
    override fun invoke(): TrackingMeta {
        val trackingMeta = TrackingMeta()
        // Drops a zero that follows a dot and precedes a digit, so "2.05.1" becomes "2.5.1".
        trackingMeta.app_version = AppUtils.getAppVersion().replace(Regex("\\.0(?=\\d)"), ".")
        trackingMeta.locale = "AR"
        trackingMeta.finger_print = AppUtils.getAppConfigId()
        trackingMeta.advertising_id =
            ShopeeApplication.get().appSession.deviceStore().getAdvertisingId()
        val userId = UserDataStore.getInstance().userId().a(0L) as Long
        trackingMeta.appId = 0
        val channelIds = AnalyticsInitializer.channelIds
        val appContext = ShopeeApplication.get()
        // The install source is read from the application's manifest meta-data
        val installSourceName = try {
            val applicationInfo = appContext.packageManager
                .getApplicationInfo(appContext.packageName, PackageManager.GET_META_DATA)
            // A missing meta-data bundle or key yields "".
            applicationInfo.metaData?.getString("INSTALL_SOURCE_NAME") ?: ""
        } catch (e: Exception) {
            ""
        }
        // A source name absent from channelIds, including "", maps to channel 0.
        trackingMeta.install_channel = channelIds[installSourceName] ?: 0
        val trackingCookie = TrackingCookie()
        // A userId of 0 leaves SPC_U null.
        trackingCookie.SPC_U = if (userId == 0L) null else userId.toString()
        trackingCookie.SPC_F = trackingMeta.finger_print
        val spcTIdPrefs = UserDataStore.getInstance().spcTIdPrefs()
        trackingCookie.SPC_T_ID =
            (spcTIdPrefs as com.tale.prettysharedpreferences.f).b(spcTIdPrefs.b_4, spcTIdPrefs.c, "") as String
        val spcTIvPrefs = UserDataStore.getInstance().spcTIvPrefs()
        trackingCookie.SPC_T_IV =
            (spcTIvPrefs as com.tale.prettysharedpreferences.f).b(spcTIvPrefs.b_4, spcTIvPrefs.c, "") as String
        trackingMeta.cookies = trackingCookie
        return trackingMeta
    }
}
