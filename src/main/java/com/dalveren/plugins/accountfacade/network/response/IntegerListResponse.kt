/*
 * A response with a nullable count, list of ids and hasMore flag; the error fields are passed up
 * to AccountErrorEvent.
 */
package com.dalveren.plugins.accountfacade.network.response

import com.dalveren.plugins.accountfacade.data.model.AccountErrorEvent

class IntegerListResponse(
    val count: Int?, val ids: List<Int>?, val hasMore: Boolean?, requestId: String, errorCode: Int, errorMessage: String?
) : AccountErrorEvent(requestId, errorCode, errorMessage)
