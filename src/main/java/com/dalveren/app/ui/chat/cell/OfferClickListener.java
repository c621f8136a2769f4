/*
 * Click handler for an offer chat cell. It reads the cell's current offer message, copies its
 * fields into an OfferPopupMessage, adds a VMOffer snapshot when the message carries an offer, and
 * asks the cell's offer helper to show the popup. The popup callback routes each choice back
 * through the cell's collaborators: opening and tracking the product page, replying through the
 * offer interactor, or sending edit and make-offer requests as payloads from the session helper's
 * events.
 */
package com.dalveren.app.ui.chat.cell;

import android.util.Pair;
import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBusPayload;
import com.dalveren.app.data.viewmodel.chat.ChatOfferMessage;
import com.dalveren.app.tracking.trackingv3.BiTracker;
import com.dalveren.plugins.chatinterface.ReplyOfferData;
import com.dalveren.plugins.chatinterface.offer.OfferPopupCallback;
import com.dalveren.plugins.chatinterface.offer.model.OfferPopupMessage;
import com.dalveren.plugins.chatinterface.offer.model.VMOffer;
import com.dalveren.plugins.chatinterface.product.ItemDetailData;

import kotlin.Triple;

public class OfferClickListener implements View.OnClickListener {
    /**
     * The listener holds the cell, not the message, so each click reads whatever message is bound
     * at that moment.
     */
    public final ChatOfferItemView offerCell;

    public OfferClickListener(ChatOfferItemView offerCell) {
        this.offerCell = offerCell;
    }

    @Override
    public void onClick(View v) {
        ChatOfferMessage offerMessage = offerCell.offerMessage;
        // A click before any offer message is bound is ignored.
        if (offerMessage == null)
            return;

        VMOffer vmOffer = null;
        // When the message has no offer, vmOffer stays null and the popup receives a null offer.
        if (offerMessage.getOffer() != null) {
            vmOffer = new VMOffer(offerMessage.getOffer().getOfferid(), offerMessage.getOffer().getBuyerUserid(), offerMessage.getOffer().getSellerUserid(), offerMessage.getOffer().getShopid(), offerMessage.getOffer().getItemid(), offerMessage.getOffer().getModelid(), offerMessage.getOffer().getBuyCount(), offerMessage.getOffer().getOfferPrice(), offerMessage.getOffer().getOfferStatus(), offerMessage.getOffer().isTaxApplicable(), offerMessage.getOffer().getTaxValue(), offerMessage.getOffer().getOfferPriceBeforeTax());
        }
        // Final because the anonymous callback captures it; the product-page action reads its shop
        // and item ids.
        final OfferPopupMessage popupMessage = new OfferPopupMessage();
        popupMessage.setQuantity(offerMessage.getQuantity());
        popupMessage.setPrice(offerMessage.getPrice());
        popupMessage.setCurrency(offerMessage.getCurrency());
        popupMessage.setItemId(offerMessage.getItemId());
        popupMessage.setShopId(offerMessage.getShopId());
        popupMessage.setModelId(offerMessage.getModelId());
        popupMessage.setOfferId(offerMessage.getOfferId());
        popupMessage.setItemName(offerMessage.getItemName());
        popupMessage.setModelName(offerMessage.getModelName());
        popupMessage.setPriceBeforeDiscount(offerMessage.getPriceBeforeDiscount());
        popupMessage.setOriginalPrice(offerMessage.getOriginalPrice());
        popupMessage.setImageUrl(offerMessage.getImageUrl());
        popupMessage.setOffer(vmOffer);

        offerCell.offerHelper.showOfferPopup(offerCell.getContext(), popupMessage, new OfferPopupCallback() {
            @Override
            public void openProductPage() {
                offerCell.priceFormatter.openProductDetail(popupMessage.getShopId(), popupMessage.getItemId());
                offerCell.trackingHelper.trackEvent("pop_up_item", BiTracker.buildItemData(popupMessage.getItemId(), popupMessage.getShopId()));
            }

            @Override
            public void replyOffer(VMOffer offer, long modelId, int quantity, OfferPopupMessage offerPopupMessage) {
                // Item and shop ids come from the offer handed back by the popup, while model id
                // and quantity are the values chosen in the popup.
                offerCell.offerInteractor.replyOffer(new ReplyOfferData(offer.getItemId(), offer.getShopId(), modelId, quantity, offerPopupMessage));
            }

            @Override
            public void editOffer(VMOffer offer, ItemDetailData itemData) {
                // The cart payload object is shared and reused: its data is overwritten with the
                // (item data, offer) pair before each send.
                EventBusPayload busPayload = offerCell.sessionHelper.events().cartPayload;
                busPayload.data = new Pair<>(itemData, offer);
                busPayload.send();
            }

            @Override
            public void makeOffer(VMOffer offer, ItemDetailData itemData) {
                EventBusPayload busPayload = offerCell.sessionHelper.events().buyNowPayload;
                // The make-offer path uses the buy-now payload, with a triple whose third element
                // is null.
                busPayload.data = new Triple<>(itemData, offer, null);
                busPayload.send();
            }
        });
    }
}
