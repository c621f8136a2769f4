package com.dalveren.friends.fbcontact.service

import com.dalveren.friends.fbcontact.db.bean.FBContact

/** The Facebook contacts part of the friends module's public face (FriendsModule). */
interface FacebookModule {
    fun clearFBContacts()

    fun deleteFBContacts(ids: MutableList<Long>)

    fun getFBContact(userId: Long): FBContact?

    fun getFBContactIds(): MutableList<Long?>

    fun getFBContactList(): MutableList<FBContact?>

    fun getFBContactList(ids: MutableList<Long?>): MutableList<FBContact?>

    fun isRedDotVisibleForFBGuide(): Boolean
}
