/*
 * Wraps a list of OfferDetail entries in a single object.
 */
package com.dalveren.plugins.chatinterface.offer.api

class OfferList(
    val offers: List<OfferDetail>
)
