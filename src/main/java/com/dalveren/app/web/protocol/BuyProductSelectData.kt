/*
 * Immutable pair of a shop ID and a user ID, compared by value.
 */
package com.dalveren.app.web.protocol

data class BuyProductSelectData(val shopId: Long, val userId: Long)
