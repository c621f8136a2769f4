package com.dalveren.friends.status.service

import com.dalveren.friends.base.config.FriendFeatureEnabled
import com.dalveren.friends.base.env.env
import com.dalveren.friends.base.sp.FriendSPKey
import com.dalveren.friends.base.sp.Preference
import com.dalveren.friends.status.net.service.FriendStatusService
import com.dalveren.sz.bizcommon.concurrent.runOnSecondaryExecutor
import com.dalveren.sz.bizcommon.logger.AppLogger

/**
 * Keeps the user's friends' status toggle and hide-from-contact setting, cached per account and
 * refreshed from the server when the app comes to the foreground.
 */
object FriendStatusHandler {
    private const val TAG = "FriendStatusHandler"

    /** How long a fetched hide-from-contact value is trusted. */
    private const val HIDE_FROM_CONTACT_TTL_MILLIS = 24 * 60 * 60 * 1000L

    private var statusEnable by Preference(FriendSPKey.KEY_STATUS_ENABLE, false, relatedWithAccount = true)
    private var statusEnableInit by Preference(FriendSPKey.KEY_STATUS_ENABLE_INIT, false, relatedWithAccount = true)
    private var hideFromContact by Preference(FriendSPKey.KEY_IS_HIDE_FROM_CONTACT, false, relatedWithAccount = true)
    private var lastGetHideFromContactTime by Preference(
        FriendSPKey.KEY_LAST_GET_INVISIBLE_TO_CONTACT_TIME, 0L, relatedWithAccount = true
    )

    /** The cached toggle; before the first fetch it is false and a fetch is started. */
    fun isStatusEnable(): Boolean {
        if (!statusEnableInit) {
            runOnSecondaryExecutor { refreshStatusEnable() }
        }
        return statusEnable
    }

    /**
     * The cached value while it is fresh, else the server's (blocking). Null when it was never
     * fetched and the server cannot be reached.
     */
    fun getHideFromContactWithCheck(): Boolean? {
        val now = System.currentTimeMillis()
        if (lastGetHideFromContactTime > 0 && now - lastGetHideFromContactTime < HIDE_FROM_CONTACT_TTL_MILLIS) {
            return hideFromContact
        }
        val response = FriendStatusService.INSTANCE.getHideFromContact()
        if (response?.isSuccess == true) {
            hideFromContact = response.data?.hideFromContact ?: false
            lastGetHideFromContactTime = now
            return hideFromContact
        }
        return if (lastGetHideFromContactTime > 0) hideFromContact else null
    }

    fun onAppForeground() {
        if (!env.isLoggedIn() || !FriendFeatureEnabled.isFriendsStatusEnabled()) return
        runOnSecondaryExecutor { refreshStatusEnable() }
    }

    /** Nothing to stop: the cached state is refreshed on the next foreground. */
    fun onAppBackground() {}

    private fun refreshStatusEnable() {
        try {
            val response = FriendStatusService.INSTANCE.getFriendsStatusSettings()
            if (response.isSuccess) {
                statusEnable = response.data?.activated ?: false
                statusEnableInit = true
            }
        } catch (e: Exception) {
            AppLogger.exception(e, "$TAG refreshStatusEnable error")
        }
    }
}
