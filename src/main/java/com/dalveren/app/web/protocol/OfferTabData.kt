/*
 * The two Long ids and the Int default to zero, and disallowOffer defaults to false.
 */
package com.dalveren.app.web.protocol

data class OfferTabData(
    val shopId: Long = 0,
    val userId: Long = 0,
    val entryPoint: Int = 0,
    val disallowOffer: Boolean = false
)
