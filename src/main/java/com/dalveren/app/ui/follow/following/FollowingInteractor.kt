package com.dalveren.app.ui.follow.following

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus as AppEventBus
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.RecContactStore
import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.domain.interactor.ContactInteractor
import com.dalveren.app.domain.interactor.UpdateContactInteractor
import com.dalveren.app.network.http.data.contact.UpdateContactRequest
import com.dalveren.app.network.processors.data.ResponseDetailData
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.friends.ContactResultInfo
import com.dalveren.friendcommon.external.module.ContactMeta
import com.dalveren.friends.phonecontact.service.GetContactService

/**
 * The legacy (pre friend SDK) phone contact sync, that login success, the data-point contact
 * collector and the React contact module start (FriendsManager.forceUpdateContacts when the new
 * friend SDK is off). Its callers set requestId and isForceUpdateRelation and call execute(); the
 * result comes on the network bus as GET_CONTACT_INTERACTOR_DONE (a ContactResultInfo) or
 * GET_CONTACT_INTERACTOR_ERROR (a ResponseDetailData), which the contact data point and the contact
 * module wait for.
 */
class FollowingInteractor(
    eventBus: EventBus,
    val contactStore: RecContactStore
) : BaseInteractor(eventBus) {

    /** The id of the sync request, that its result events carry. */
    var requestId: String? = null

    /** Whether the sync also refreshes the friend relations of every contact. */
    var isForceUpdateRelation: Boolean = false

    /** Uploads the device's phone numbers (as the new path's GetContactService reads them). */
    override fun onExecute() {
        val context = ShopeeApplication.getAppContext()
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            val info = ContactResultInfo(requestId, 0, isForceUpdateRelation)
            AppEventBus.post("GET_CONTACT_INTERACTOR_ERROR",
                BusEvent(ResponseDetailData(-1, "no contact permission", info)), AppEventBus.BusType.NETWORK_BUS)
            return
        }
        val phoneContacts = ArrayList(GetContactService.getInstance().readPhoneBook(context).map { it.second })
        val sent = buildContactList(phoneContacts, emptyList(), emptyList(), emptyList(), null, 200, isForceUpdateRelation, null, eventBus)
        AppEventBus.post("GET_CONTACT_INTERACTOR_DONE",
            BusEvent(ContactResultInfo(requestId, sent.size, isForceUpdateRelation)), AppEventBus.BusType.NETWORK_BUS)
    }

    companion object {
        /**
         * The contact upload of the friend module's sync (ContactModuleImpl.buildContactAccountList):
         * the phone and email contacts to add and the phone and email keys to remove go to the
         * server through UpdateContactInteractor in requests of at most batchSize entries each,
         * one source a request (the interactor sends one add list and one remove list a run).
         * Returns the keys of the contacts sent for adding. The contact interactor, dataPurpose
         * and isSyncAll are handed in by the caller; nothing in the tree says what the upload
         * does with them.
         */
        @JvmStatic
        fun buildContactList(
            phoneContacts: ArrayList<ContactMeta>,
            emailContacts: List<ContactMeta>,
            mobileRemove: List<String>,
            emailRemove: List<String>,
            interactor: ContactInteractor?,
            batchSize: Int,
            isSyncAll: Boolean,
            dataPurpose: String?,
            eventBus: EventBus
        ): List<String> {
            val size = if (batchSize > 0) batchSize else Int.MAX_VALUE
            phoneContacts.chunked(size).forEach { batch ->
                submit(eventBus, UpdateContactRequest().apply { addPhoneList = batch; totalContacts = batch.size })
            }
            emailContacts.chunked(size).forEach { batch ->
                submit(eventBus, UpdateContactRequest().apply { addEmailList = batch; totalContacts = batch.size })
            }
            mobileRemove.chunked(size).forEach { batch ->
                submit(eventBus, UpdateContactRequest().apply { removePhoneList = batch; totalContacts = batch.size })
            }
            emailRemove.chunked(size).forEach { batch ->
                submit(eventBus, UpdateContactRequest().apply { removeEmailList = batch; totalContacts = batch.size })
            }
            return phoneContacts.map { it.key } + emailContacts.map { it.key }
        }

        private fun submit(eventBus: EventBus, request: UpdateContactRequest) {
            UpdateContactInteractor(eventBus).submitRequest(request)
        }
    }
}
