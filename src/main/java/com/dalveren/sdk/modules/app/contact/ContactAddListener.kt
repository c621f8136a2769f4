package com.dalveren.sdk.modules.app.contact

/** Told how a contact sync that the SDK started on the app's side ended. */
interface ContactAddListener {
    fun onSyncContactSuccess()

    fun onSyncContactError(msg: String?)
}
