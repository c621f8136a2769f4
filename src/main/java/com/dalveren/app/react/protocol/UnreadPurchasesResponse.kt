package com.dalveren.app.react.protocol

import com.dalveren.navigator.Jsonable

/**
 * The ids of the purchases of one order tab that the user has not looked at yet.
 */
data class UnreadPurchasesResponse(
    val ids: List<Long>
) : Jsonable()
