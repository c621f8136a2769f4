/*
 * Has the same shape as FloatingWindowShowMessage: a mutable notify type plus optional Dimension.
 */
package com.dalveren.app.web.protocol.notification

data class FoodOrderStatusRNContainerShowMessage(var notifyType:String?, var dimensions: Dimension?)
