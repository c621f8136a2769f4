package com.dalveren.plugins.chatinterface.offer.api;

/**
 * Marker type with no methods, used as the cancelOffer argument.
 */
public interface OfferAction {

}
