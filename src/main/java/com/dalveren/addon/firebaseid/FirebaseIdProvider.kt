package com.dalveren.addon.firebaseid

import com.dalveren.addon.firebaseid.proto.ResponseListener

/**
 * Fetches the Firebase instance id and answers the listener once, with the id or an error.
 */
interface FirebaseIdProvider {
    fun fetchInstanceId(listener: ResponseListener)
}
