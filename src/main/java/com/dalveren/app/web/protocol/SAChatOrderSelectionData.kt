/*
 * Holds conversation, biz, managed shop and user ids, each defaulting to zero when omitted.
 */
package com.dalveren.app.web.protocol

data class SAChatOrderSelectionData(val convId: Long = 0, val bizId: Int = 0,
                                             val managedShopId: Long = 0, val userId: Long = 0)
