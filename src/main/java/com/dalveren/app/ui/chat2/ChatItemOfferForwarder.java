/*
 * Passes the offer dialog's sendOffer call, with every argument unchanged, to
 * ChatConversationPresenter.postItemDetail together with the presenter held here.
 */
package com.dalveren.app.ui.chat2;

import com.dalveren.plugins.chatinterface.offer.OfferDialogCallback;
import com.dalveren.plugins.chatinterface.product.ItemDetailData;

public class ChatItemOfferForwarder implements OfferDialogCallback {

    /**
     * Presenter that receives every offer sent through this callback; it is fixed at construction.
     */
    public final ChatConversationPresenter controller;

    public ChatItemOfferForwarder(ChatConversationPresenter controller) {
        this.controller = controller;
    }

    @Override
    public void sendOffer(int actionType, long chatId, long offerId, ItemDetailData offerDetail) {
        ChatConversationPresenter.postItemDetail(controller, actionType, chatId, offerId, offerDetail);
    }

}
