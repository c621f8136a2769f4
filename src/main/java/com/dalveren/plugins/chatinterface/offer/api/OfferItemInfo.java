package com.dalveren.plugins.chatinterface.offer.api;

/**
 * The updateOffer argument: the reply sent through the reply endpoint. Shop id, price, stock,
 * status and the valid flag are primitives and can never be null; only the price text may be null.
 */
public interface OfferItemInfo {

    /**
     * shopId.
     */
    long getShopId();

    /**
     * stock.
     */
    int getStock();

    /**
     * images.
     */
    String getImages();

    /**
     * currency.
     */
    String getCurrency();

    /**
     * price text.
     */
    String getPriceText();

    /**
     * itemId.
     */
    String getItemId();

    /**
     * status.
     */
    int getStatus();

    /**
     * item name.
     */
    String getItemName();

    /**
     * price.
     */
    long getPrice();

    /**
     * valid.
     */
    boolean isValid();
}
