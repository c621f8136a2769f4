package com.dalveren.plugins.chatinterface.offer.model

/**
 * The product an offer banner refers to, as tracked with the banner.
 */
class OfferSubtype(val shopId: Long?, val itemId: Long?)
