package com.dalveren.friends.base.config

import com.dalveren.friends.base.env.env
import com.dalveren.friends.bridge.ContactFriendManager
import com.dalveren.friends.fbcontact.db.store.FacebookStore
import com.dalveren.friends.friends.FriendRemote
import com.dalveren.friends.friends.FriendStore
import com.dalveren.friends.phonecontact.db.store.ShopeeContactStore
import com.dalveren.friends.relation.phone_contact_relation.db.store.ContactStore
import com.dalveren.friends.relation.phone_contact_relation.service.PhoneContactFriendRepository
import com.dalveren.friends.relation.shopee_friend_relation.db.store.ShopeeFriendStore
import com.dalveren.friends.status.sp.FriendPreference
import retrofit2.Retrofit

/*
 * How FriendInitializer builds the friends module's shared objects: one store of each kind, the
 * repository and manager over them, and the Retrofit the friend services create their APIs from.
 */

/** The app's Retrofit with the friends' headers, on its own base URL. */
val FriendInitializer.retrofit: Retrofit
    get() = env.retrofit(null)

internal fun createFriendRemote() = FriendRemote()

internal fun createFriendContactStore() = ContactStore()

internal fun createFriendStore() = FriendInitializer.friendContactStore

internal fun createOldFriendStore() = FriendStore()

internal fun createFacebookStore() = FacebookStore.getInstance()

internal fun createShopeeFriendStore() = ShopeeFriendStore.getInstance()

internal fun createShopeeContactStore() = ShopeeContactStore.instance

internal fun createFriendPreference() = FriendPreference.getInstance()

internal fun createPhoneContactFriendRepository() = PhoneContactFriendRepository(
    FriendInitializer.friendContactStore,
    FriendInitializer.facebookStore,
    FriendInitializer.shopeeFriendStore
)

internal fun createContactFriendManager() = ContactFriendManager(
    FriendInitializer.friendContactStore,
    FriendInitializer.facebookStore,
    FriendInitializer.shopeeFriendStore
)
