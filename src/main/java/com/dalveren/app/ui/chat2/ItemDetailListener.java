/*
 * Offer dialog callback that posts the chosen item detail through the presenter. When the held
 * item is the one the current intention refers to, it then clears that intention.
 */
package com.dalveren.app.ui.chat2;

import com.dalveren.plugins.chatinterface.offer.OfferDialogCallback;
import com.dalveren.plugins.chatinterface.product.ItemDetailData;

public class ItemDetailListener implements OfferDialogCallback {

    public final kotlin.Pair itemHolder;
    public final ChatConversationPresenter chatController;

    public ItemDetailListener(ChatConversationPresenter chatController, kotlin.Pair itemHolder) {
        this.chatController = chatController;
        this.itemHolder = itemHolder;
    }

    @Override
    public void sendOffer(int type, long firstId, long secondId, ItemDetailData itemDetail) {
        ChatConversationPresenter.postItemDetail(chatController, type, firstId, secondId, itemDetail);
        // The first element of the pair must be an ItemDetailData, or the cast throws. The
        // intention is cleared only when its item id equals that item's id, so a matching id of 42
        // on both sides clears it.
        if (((ItemDetailData) itemHolder.getFirst()).getId() == chatController.getIntention().getItemId()) {
            chatController.getIntention().clear();
        }
    }

}
