package com.dalveren.plugins.chatinterface.offer;

import com.dalveren.plugins.chatinterface.offer.model.SAOfferPopupMessage;

/**
 * The actions of the sub-account (agent) offer popup.
 */
public interface OfferActionCallback {

    void openProductPage();

    void rejectOffer(SAOfferPopupMessage message);

    void acceptOffer(SAOfferPopupMessage message);

}
