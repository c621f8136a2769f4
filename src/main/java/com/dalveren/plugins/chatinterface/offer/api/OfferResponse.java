package com.dalveren.plugins.chatinterface.offer.api;

/**
 * Marker type with no methods, used as the fetchOfferList argument.
 */
public interface OfferResponse {

}
