package com.dalveren.plugins.chatinterface.offer.api;

/**
 * Read-only view of an offer. Shop id, buyer id, count, status and tax flag are primitives and can
 * never be null.
 */
public interface OfferItemInfo {

    /**
     * shopId.
     */
    long getShopId();

    /**
     * buy count.
     */
    int getBuyCount();

    /**
     * modelId.
     */
    String getModelId();

    /**
     * offer price.
     */
    String getOfferPrice();

    /**
     * offer price before tax.
     */
    String getOfferPriceBeforeTax();

    /**
     * itemId.
     */
    String getItemId();

    /**
     * offer status.
     */
    int getOfferStatus();

    /**
     * tax value.
     */
    String getTaxValue();

    /**
     * buyerUserId.
     */
    long getBuyerUserId();

    /**
     * tax applicable.
     */
    boolean isTaxApplicable();
}
