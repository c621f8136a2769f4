package com.dalveren.app.ui.datapoint.sources

import com.dalveren.addon.datapoint.proto.DataPointProvider

/**
 * Hands the outcome of a contact upload to the data-point collect listener.
 */
class ContactListenerCallback(private val listener: DataPointProvider.CollectListener) {

    fun onUploaded(batchSize: Int) {
        listener.onComplete(ContactDataPoint(batchSize, true))
    }

    fun onError(errorMessage: String?) {
        listener.onError(-1, errorMessage)
    }
}
