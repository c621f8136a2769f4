package com.dalveren.friends.base.env

import com.dalveren.friendcommon.external.module.ContactEncryptor
import com.dalveren.friendcommon.external.module.ContactSyncHelper
import com.dalveren.friendcommon.external.module.CounterStore
import com.dalveren.friendcommon.external.module.DatabaseProvider
import com.dalveren.sdk.modules.app.contact.ContactPreference
import retrofit2.Retrofit

/** What the friend modules need from the host app: session, network, toggles and contact providers. */
interface Env {
    fun getABTestResult(key: String): String?

    fun isLoggedIn(): Boolean

    fun userId(): Long

    fun retrofit(baseUrl: String? = null): Retrofit

    fun getContactPref(): ContactPreference

    fun getFriendStatusModule(): CounterStore

    fun getContactModule(): ContactSyncHelper

    fun getContactDbModule(): DatabaseProvider

    fun getSecurityModule(): ContactEncryptor

    fun isFeatureOn(key: String): Boolean
}

/** The app's environment, used by every friend module. */
val env: Env = DefaultEnv()
