package com.dalveren.friends.fbcontact.service

import com.dalveren.friends.bridge.bean.GetFBContactListRequest
import com.dalveren.friends.fbcontact.db.bean.FBContact
import com.dalveren.friends.fbcontact.db.store.FacebookStore

/**
 * The Facebook friends' data for FBContactHelper, kept in FacebookStore (the fb_contact table and
 * the FB guide red dot flag).
 */
class FbContactRepository private constructor(private val store: FacebookStore) {

    companion object {
        @get:JvmName("instanceValue")
        private val instance by lazy { FbContactRepository(FacebookStore.getInstance()) }

        fun getInstance(): FbContactRepository = instance
    }

    fun clearFBContacts() = store.clearFBContacts()

    fun deleteFBContacts(ids: List<Long>) = store.deleteFBContacts(ids)

    fun getFBContact(id: Long): FBContact = store.getFBContact(id)

    fun getFBContactIds(): List<Long> = store.getFBContactIds()

    fun getFBContactList(): List<FBContact> = store.getFBContactList()

    fun getFBContactList(request: GetFBContactListRequest): List<FBContact> = store.getFBContactList(request)

    /** Null ids give an empty list. */
    fun getFBContactList(shopeeUserIds: List<Long>?): List<FBContact> = store.getFBContacts(shopeeUserIds)

    fun isRedDotVisibleForFBGuide(): Boolean = store.isRedDotVisible()
}
