package com.dalveren.friendcommon.external.module

/**
 * Hands the friend modules the providers held by the [registry] that the app publishes before it
 * attaches any module. A module asked for before it is attached throws.
 */
class EncryptionProvider private constructor() {

    private fun modules(): ContactModuleRegistry =
        checkNotNull(registry) { "ContactModuleRegistry is not set" }

    /** False until every module is attached, so callers can defer work that needs them. */
    fun isRegisterComplete(): Boolean = registry?.isComplete == true

    fun getEncryptor(): ContactEncryptor =
        checkNotNull(modules().securityModule) { "security module is not attached" }

    fun databaseModule(): DatabaseProvider =
        checkNotNull(modules().contactDbModule) { "database module is not attached" }

    fun counterStoreModule(): CounterStore =
        checkNotNull(modules().friendStatusModule) { "friend status module is not attached" }

    fun contactSyncModule(): ContactSyncHelper =
        checkNotNull(modules().contactModule) { "contact module is not attached" }

    /** The unread chat count is the badge count of the friend status module. */
    fun getUnreadChatCount(): Int = counterStoreModule().badgeCount

    companion object {
        @JvmStatic
        var registry: ContactModuleRegistry? = null

        @JvmField
        val instance = EncryptionProvider()
    }
}
