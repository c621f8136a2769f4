package com.dalveren.plugins.chatinterface.offer;

import com.dalveren.plugins.chatinterface.offer.model.OfferPopupMessage;
import com.dalveren.plugins.chatinterface.offer.model.VMOffer;
import com.dalveren.plugins.chatinterface.product.ItemDetailData;

/**
 * The actions of the buyer-side offer popup.
 */
public interface OfferPopupCallback {

    void openProductPage();

    /** Answers the offer with the chosen model and quantity. */
    void replyOffer(VMOffer offer, long modelId, int quantity, OfferPopupMessage message);

    void editOffer(VMOffer offer, ItemDetailData data);

    void makeOffer(VMOffer offer, ItemDetailData data);

}
