package com.dalveren.friendcommon.external.module

/**
 * Holds the contact providers the app attaches at start (SDKManager): security, database, friend
 * status and contact. refresh runs after each one is set; the first time all four are there it
 * tells ModuleCallbackRegistry's callback.
 */
class ContactModuleRegistry {
    var securityModule: ContactEncryptor? = null
    var contactDbModule: DatabaseProvider? = null
    var friendStatusModule: CounterStore? = null
    var contactModule: ContactSyncHelper? = null

    /** True once refresh has seen all four modules attached. */
    @Volatile
    var isComplete: Boolean = false
        private set

    fun refresh() {
        val wasComplete = isComplete
        isComplete = securityModule != null && contactDbModule != null &&
            friendStatusModule != null && contactModule != null
        if (isComplete && !wasComplete) {
            ModuleCallbackRegistry.callback?.doRegisterComplete()
        }
    }
}
