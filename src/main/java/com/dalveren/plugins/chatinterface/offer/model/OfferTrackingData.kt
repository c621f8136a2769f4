package com.dalveren.plugins.chatinterface.offer.model

/**
 * Tracking context of an offer that the add-to-cart sheet was opened from (AppUtils.showAddCartDialog);
 * AddCartView only asks whether it is there, to mark the cart add as coming from an offer.
 */
class OfferTrackingData
