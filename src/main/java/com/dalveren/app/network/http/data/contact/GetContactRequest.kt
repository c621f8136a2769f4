package com.dalveren.app.network.http.data.contact

/** The two request kinds ContactInteractor runs. */
sealed class GetContactRequest {

    /** One page of contact briefs of a list type; offset 0 is the first page. */
    class ContactBrief(
        val offset: Int?,
        val limit: Int?,
        val listType: Int?,
    ) : GetContactRequest()

    /** The phone contacts matched to users since lastSyncTime. */
    class UpdatedContact(
        val lastSyncTime: Int?,
        val listType: Int?,
    ) : GetContactRequest()
}
