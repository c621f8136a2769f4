/*
 * Persists email notification flags keyed by integer ids, and seeds them from the user info the
 * first time the store is created.
 */
package com.dalveren.app.data.store

import com.google.gson.reflect.TypeToken
import com.dalveren.app.util.datastore.LongPreference
import com.dalveren.app.util.datastore.TypedMapStore
import com.dalveren.core.datastore.DataStore
import com.dalveren.plugins.accountfacade.data.model.UserInfo

class EmailNotificationStore(
    dataStore: DataStore,
    val userInfo: UserInfo,
) : com.dalveren.app.util.datastore.DataStore(dataStore) {
    /**
     * Holds epoch milliseconds recorded when seeding finished. The value -1 marks that seeding
     * never ran.
     */
    val lastUpdateTime =
        LongPreference(dataStore, "last_update_time", -1)

    val emailNotificationSetting =
        TypedMapStore<Int, Boolean>(
            dataStore,
            EMAIL_NOTIFICATION_SETTING,
            EmailSettingType(),
        )

    /**
     * The time is written last, so if seeding throws partway, the next construction seeds every
     * flag again.
     */
    init {
        // Seed the settings from the user info on first use
        if (lastUpdateTime.value == -1L) {
            setEmailNotification(8, userInfo.isAllEmailNotiOn)
            setEmailNotification(12, userInfo.isEmailPersonalizeOn)
            setEmailNotification(10, userInfo.isEmailListOn)
            setEmailNotification(11, userInfo.isEmailNewsOn)
            setEmailNotification(9, userInfo.isEmailOrderOn)
            lastUpdateTime.value = System.currentTimeMillis()
        }
    }

    class EmailSettingType : TypeToken<Map<Int, Boolean?>?>()

    fun setEmailNotification(info: Int, enabled: Boolean) {
        /**
         * The lock is the class object, so writes from every instance are serialized together,
         * including the seeding done in init.
         */
        synchronized(EmailNotificationStore::class.java) {
            emailNotificationSetting[info] = enabled
        }
    }

    companion object {
        private const val EMAIL_NOTIFICATION_SETTING = "email_notification_setting"
    }
}
