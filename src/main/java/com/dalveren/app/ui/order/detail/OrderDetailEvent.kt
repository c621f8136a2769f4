package com.dalveren.app.ui.order.detail

import com.ixtefen.android.appkit.eventbus.BusEvent

/**
 * Sent on "GET_UNPAID_ORDER_ERROR" when an unpaid order cannot be loaded: a message (empty when
 * there is none) and the error code.
 */
class OrderDetailEvent(val message: String, val errorCode: Int) : BusEvent()
