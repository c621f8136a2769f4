/*
 * Creates the email notification setting store on each get(), over a data store instance keyed
 * through UserModule.getUserScopedKey, and hands it the module's current userInfo.
 */
package com.dalveren.app.appuser

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.EmailNotificationStore
import com.dalveren.core.datastore.DataStoreManager
import com.dalveren.core.datastore.config.InstanceConfig
import javax.inject.Provider

class EmailNotiSettingStoreProvider constructor(private val appUserModule: UserModule):
    Provider<EmailNotificationStore> {
    override fun get(): EmailNotificationStore {
        val context = ShopeeApplication.get().coreContext
        val id: String = appUserModule.getUserScopedKey(PREFERENCES_EMAIL_NOTI)
        // DataStoreManager must be initialized first; a missing factory and a null instance from
        // create both throw rather than return.
        val factory = DataStoreManager.factory ?: throw Exception("need to initialize first")
        val configuration = InstanceConfig(id, 1, null, null)
        val dataStore = factory.create(context, configuration)!!
        return EmailNotificationStore(dataStore, appUserModule.userInfo)
    }

    companion object {
        private const val PREFERENCES_EMAIL_NOTI = "email_noti_setting"
    }
}
