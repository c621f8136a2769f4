package com.dalveren.friends.friends

import com.dalveren.friends.fbcontact.db.bean.FBContact
import com.dalveren.friends.fbcontact.service.FacebookModule
import com.dalveren.friends.fbcontact.service.FbContactRepository

/** FacebookModule over the Facebook contact repository. */
class FacebookModuleImpl : FacebookModule {
    private val repository get() = FbContactRepository.getInstance()

    override fun clearFBContacts() = repository.clearFBContacts()

    override fun deleteFBContacts(ids: MutableList<Long>) = repository.deleteFBContacts(ids)

    override fun getFBContact(userId: Long): FBContact? = repository.getFBContact(userId)

    override fun getFBContactIds(): MutableList<Long?> = repository.getFBContactIds().toMutableList()

    override fun getFBContactList(): MutableList<FBContact?> = repository.getFBContactList().toMutableList()

    override fun getFBContactList(ids: MutableList<Long?>): MutableList<FBContact?> =
        repository.getFBContactList(ids.filterNotNull()).toMutableList()

    override fun isRedDotVisibleForFBGuide(): Boolean = repository.isRedDotVisibleForFBGuide()
}
