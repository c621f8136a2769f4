/*
 * A response with a nullable title and message; requestId, errorCode and errorMessage are passed
 * up to AccountErrorEvent.
 */
package com.dalveren.plugins.accountfacade.network.response

import com.dalveren.plugins.accountfacade.data.model.AccountErrorEvent

class DualStringResponse(
    val title: String?, val message: String?, requestId: String, errorCode: Int, errorMessage: String?
) : AccountErrorEvent(requestId, errorCode, errorMessage)
