/*
 * Implements Env by handing each query to app-wide singletons: moduleRegistry for login, user,
 * network and feature toggles, StoreHolder for config values, and EncryptionProvider.instance for
 * the contact, counter, database and encryptor modules. It keeps no state of its own, so each call
 * reads whatever the registry or provider holds at that moment.
 */
package com.dalveren.friends.base.env

import com.dalveren.friendcommon.external.module.ContactEncryptor
import com.dalveren.friendcommon.external.module.ContactSyncHelper
import com.dalveren.friendcommon.external.module.CounterStore
import com.dalveren.friendcommon.external.module.DatabaseProvider
import com.dalveren.friendcommon.external.module.EncryptionProvider
import com.dalveren.friends.relation.FriendRelationHelper
import com.dalveren.app.sdk.modules.StoreHolder
import com.dalveren.sdk.moduleRegistry
import com.dalveren.sdk.modules.app.contact.ContactPreference
import com.dalveren.sz.bizcommon.network.HeaderInterceptor
import retrofit2.Retrofit

class DefaultEnv : Env {
    override fun getABTestResult(key: String) = StoreHolder().dataStore.getConfigValue2(key)

    /**
     * The non-null assertion throws if moduleRegistry is null, while userId and isFeatureOn fall
     * back to a default instead.
     */
    override fun isLoggedIn() = moduleRegistry!!.userInfoProvider.isLoggedIn

    /**
     * Gives 0L when either the registry or its user info provider is null.
     */
    override fun userId(): Long = moduleRegistry?.userInfoProvider?.run { userInfo.userId } ?: 0L

    /**
     * newBuilder keeps the shared client's settings and adds HeaderInterceptor only to the derived
     * client, so the shared client itself is left unchanged.
     */
    override fun retrofit(baseUrl: String?): Retrofit {
        // Builds on the app's shared client and Retrofit instance
        val client = moduleRegistry!!.networkModule.okHttpClient.newBuilder()
            .addNetworkInterceptor(HeaderInterceptor())
            .build()
        val builder = moduleRegistry!!.networkModule.retrofit.newBuilder()
        builder.client(client)
        // A null baseUrl keeps the base URL already set on the shared Retrofit instance.
        if (baseUrl != null) {
            builder.baseUrl(baseUrl)
        }
        return builder.build()
    }

    override fun getContactPref(): ContactPreference =
        if (!FriendRelationHelper.isUseNewSDKLogic()) {
            EncryptionProvider.instance.contactSyncModule().contactPref
        } else {
            EncryptionProvider.instance.contactSyncModule().contactPref
        }

    override fun getFriendStatusModule(): CounterStore = EncryptionProvider.instance.counterStoreModule()

    override fun getContactModule(): ContactSyncHelper = EncryptionProvider.instance.contactSyncModule()

    override fun getContactDbModule(): DatabaseProvider = EncryptionProvider.instance.databaseModule()

    override fun getSecurityModule(): ContactEncryptor {
        return EncryptionProvider.instance.getEncryptor()
    }

    /**
     * Gives false when the registry or its toggle module is absent.
     */
    override fun isFeatureOn(key: String): Boolean =
        moduleRegistry?.featureToggleModule?.isFeatureOn(key) ?: false
}
