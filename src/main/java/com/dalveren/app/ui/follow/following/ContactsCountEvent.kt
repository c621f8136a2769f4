package com.dalveren.app.ui.follow.following

import com.ixtefen.android.appkit.eventbus.BusEvent

/**
 * Sent on "RESPONSE_LOCAL_CONTACT_SUCCESS" with the total number of contacts of the fetched list
 * type, as the server counts them.
 */
class ContactsCountEvent(data: Any?, val totalCount: Int) : BusEvent(data)
