package com.dalveren.plugins.chatinterface.offer.model;

/**
 * Reordering these constants changes ordinal() for anything relying on it.
 */
public enum OfferBannerType {
    /**
     * product banner.
     */
    PRODUCT_BANNER,

    /**
     * product card.
     */
    PRODUCT_CARD
}
