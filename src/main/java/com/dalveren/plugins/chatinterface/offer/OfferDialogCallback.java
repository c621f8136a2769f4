package com.dalveren.plugins.chatinterface.offer;

import com.dalveren.plugins.chatinterface.product.ItemDetailData;

/**
 * Told when the user sends an offer from the offer dialog: the quantity, the model (-1 when the
 * item has none), the item and its details.
 */
public interface OfferDialogCallback {

    void sendOffer(int quantity, long modelId, long itemId, ItemDetailData item);

}
