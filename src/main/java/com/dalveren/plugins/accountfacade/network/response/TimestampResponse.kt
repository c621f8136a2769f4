/*
 * A response with a nullable Long timestamp; requestId, errorCode and errorMessage are passed up
 * to AccountErrorEvent.
 */
package com.dalveren.plugins.accountfacade.network.response

import com.dalveren.plugins.accountfacade.data.model.AccountErrorEvent

class TimestampResponse(
    val timestamp: Long?, requestId: String, errorCode: Int, errorMessage: String?
) : AccountErrorEvent(requestId, errorCode, errorMessage)
