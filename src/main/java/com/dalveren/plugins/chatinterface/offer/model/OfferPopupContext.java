package com.dalveren.plugins.chatinterface.offer.model;

import com.dalveren.plugins.chatinterface.product.ItemDetailData;
import com.dalveren.plugins.chatinterface.product.ItemSnapshotInfoData;

/**
 * for popup data context.
 */
public final class OfferPopupContext {

    /**
     * offer。
     */
    public VMOffer offer = null;

    /**
     * itemSnapshotInfoData.
     */
    public ItemSnapshotInfoData snapshot = null;

    /**
     * quantity.
     */
    public int quantity = 0;

    /**
     * note.
     */
    public String note = null;

    /**
     * item detail data.
     */
    public ItemDetailData itemDetail = null;

    /**
     * 构造函数。
     */
    public OfferPopupContext() {
    }

}
