/*
 * Pairs a nullable notify type with an optional Dimension; both properties are mutable.
 */
package com.dalveren.app.web.protocol.notification

data class FloatingWindowShowMessage(var notifyType:String?, var dimensions: Dimension?)
