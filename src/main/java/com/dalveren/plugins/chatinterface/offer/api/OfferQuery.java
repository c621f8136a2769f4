package com.dalveren.plugins.chatinterface.offer.api;

/**
 * Marker type with no methods, used as the fetchOfferDetail argument.
 */
public interface OfferQuery {

}
