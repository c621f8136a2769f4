/*
 * Exposes the friends module's stores, repositories, remote and preferences as lazily created
 * singletons, and warms five of them once encryption registration is complete. init sets this
 * object as the module callback and, if registration has already finished, warms them at once on
 * the calling thread. doRegisterComplete warms them on the secondary executor, then notifies the
 * delayed database job. Because each property uses lazy, a repeated or concurrent warm-up still
 * creates each instance only once.
 */
package com.dalveren.friends.base.config

import android.content.Context

import com.dalveren.core.context.ComponentContext
import com.dalveren.friendcommon.external.module.EncryptionProvider
import com.dalveren.friendcommon.external.module.ModuleCallback
import com.dalveren.friendcommon.external.module.ModuleCallbackRegistry
import com.dalveren.friends.bridge.ContactFriendManager
import com.dalveren.friends.fbcontact.db.store.FacebookStore
import com.dalveren.friends.friends.FriendRemote
import com.dalveren.friends.friends.FriendStore
import com.dalveren.friends.phonecontact.db.store.ShopeeContactStore
import com.dalveren.friends.relation.phone_contact_relation.db.store.ContactStore
import com.dalveren.friends.relation.phone_contact_relation.service.PhoneContactFriendRepository
import com.dalveren.friends.relation.shopee_friend_relation.db.database.FriendDatabaseHelperDelayedJob
import com.dalveren.friends.relation.shopee_friend_relation.db.store.ShopeeFriendStore
import com.dalveren.friends.status.sp.FriendPreference
import com.dalveren.sz.bizcommon.concurrent.runOnSecondaryExecutor
import com.dalveren.sz.bizcommon.logger.AppLogger

object FriendInitializer : ModuleCallback {
    /**
     * Must be assigned before first use; check isBaseContextInit when unsure, since reading an
     * unassigned lateinit throws.
     */
    internal lateinit var baseContext: ComponentContext
    lateinit var applicationContext: Context

    val friendRemote: FriendRemote by lazy { createFriendRemote() }

    val phoneContactFriendRepository: PhoneContactFriendRepository by lazy {
        createPhoneContactFriendRepository()
    }

    internal val friendContactStore: ContactStore by lazy {
        createFriendContactStore()
    }

    /**
     * Volatile because it is written on the secondary executor and read from other threads.
     */
    @Volatile
    var isInitialized = false

    /**
     * Reading each property forces its lazy creation; the flag is set only after all five succeed,
     * so a throwing factory leaves it false.
     */
    private fun triggerInit() {
        contactFriendManager
        friendRemote
        friendPreference
        phoneContactFriendRepository
        shopeeContactStore
        isInitialized = true
    }

    val contactFriendManager: ContactFriendManager by lazy {
        createContactFriendManager()
    }

    val friendPreference: FriendPreference by lazy {
        createFriendPreference()
    }

    internal val friendStore: ContactStore by lazy {
        createFriendStore()
    }

    val oldFriendStore: FriendStore by lazy {
        createOldFriendStore()
    }

    internal val facebookStore: FacebookStore by lazy {
        createFacebookStore()
    }

    internal val shopeeFriendStore: ShopeeFriendStore by lazy {
        createShopeeFriendStore()
    }

    val shopeeContactStore: ShopeeContactStore by lazy {
        createShopeeContactStore()
    }

    fun isBaseContextInit() = ::baseContext.isInitialized

    override fun doRegisterComplete() {
        // Runs off the calling thread; the delayed job is notified only after the warm-up above
        // has finished.
        runOnSecondaryExecutor {
            triggerInit()
            FriendDatabaseHelperDelayedJob.instance.doRegisterComplete()
        }
    }

    fun init() {
        try {
            ModuleCallbackRegistry.callback = this
            // Initialize right away if registration is already done; otherwise wait for doRegisterComplete
            if (EncryptionProvider.instance.isRegisterComplete()) {
                triggerInit()
            }
        } catch (e: Exception) {
            // Failures, including those thrown while warming on this thread, are logged and not
            // rethrown.
            AppLogger.error(e, "FriendInitializer init")
        }
    }
}
