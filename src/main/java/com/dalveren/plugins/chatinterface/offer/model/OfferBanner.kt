/*
 * Describes a banner by its type, with an optional subtype, time window, title and note.
 */
package com.dalveren.plugins.chatinterface.offer.model

class OfferBanner(
    val type: OfferBannerType,
    val subtype: OfferSubtype?,
    val startTime: Long?,
    val endTime: Long?,
    val title: String?,
    val note: String?
)
