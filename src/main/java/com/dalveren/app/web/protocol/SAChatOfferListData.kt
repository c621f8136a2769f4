/*
 * Holds a shop id, user id and flag, each defaulting to zero or false.
 */
package com.dalveren.app.web.protocol

data class SAChatOfferListData(val shopId: Long = 0, val userId: Long = 0, val hideBtnAction: Boolean = false)
