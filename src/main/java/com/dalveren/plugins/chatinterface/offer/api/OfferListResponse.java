/*
 * Wraps a list of per-buyer offer counts. The no-arg constructor leaves offers null, and the other
 * constructor stores the given list reference without copying it.
 */
package com.dalveren.plugins.chatinterface.offer.api;

import java.util.List;

public final class OfferListResponse {

    /**
     * offer list。
     */
    public final List<OfferBuyerCount> offers;

    /**
     * 构造函数。
     */
    public OfferListResponse() {
        this.offers = null;
    }

    /**
     * 带参构造。
     */
    public OfferListResponse(List<OfferBuyerCount> offerBuyerCount) {
        this.offers = offerBuyerCount;
    }

}
