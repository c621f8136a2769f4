/*
 * A response with a nullable success flag; requestId, errorCode and errorMessage are passed up to
 * AccountErrorEvent.
 */
package com.dalveren.plugins.accountfacade.network.response

import com.dalveren.plugins.accountfacade.data.model.AccountErrorEvent

class BooleanResponse(
    val success: Boolean?, requestId: String, errorCode: Int, errorMessage: String?
) : AccountErrorEvent(requestId, errorCode, errorMessage)
