package com.dalveren.app.data.viewmodel.chat;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.chatP2P.VMOffer;
import com.dalveren.app.helper.CurrencyFormatter;

/**
 * An offer made in a chat on an item (type 3), as its ChatOfferInfo payload gives it: price and
 * quantity, the item and model, the offer's id and status (1 made, 2 accepted, 3 declined,
 * 4 cancelled), and the stored offer (null until it is known).
 */
public class ChatOfferMessage extends ChatMessage {
    private long price;
    private String currency;
    private int quantity;
    private int offerStatus;
    private String itemName;
    private String modelName;
    private String imageUrl;
    private long priceBeforeDiscount;
    private long originalPrice;
    private long offerId;
    private boolean itemUnavailable;
    private long subAccountId;
    private VMOffer offer;

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getOfferStatus() {
        return offerStatus;
    }

    public void setOfferStatus(int offerStatus) {
        this.offerStatus = offerStatus;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public long getPriceBeforeDiscount() {
        return priceBeforeDiscount;
    }

    public void setPriceBeforeDiscount(long priceBeforeDiscount) {
        this.priceBeforeDiscount = priceBeforeDiscount;
    }

    public long getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(long originalPrice) {
        this.originalPrice = originalPrice;
    }

    public long getOfferId() {
        return offerId;
    }

    public void setOfferId(long offerId) {
        this.offerId = offerId;
    }

    public boolean isItemUnavailable() {
        return itemUnavailable;
    }

    public boolean getItemUnavailable() {
        return itemUnavailable;
    }

    public void setItemUnavailable(boolean itemUnavailable) {
        this.itemUnavailable = itemUnavailable;
    }

    /** The sub-account that handles the conversation, 0 outside the sub-account chat. */
    public long getSubAccountId() {
        return subAccountId;
    }

    public void setSubAccountId(long subAccountId) {
        this.subAccountId = subAccountId;
    }

    public VMOffer getOffer() {
        return offer;
    }

    public void setOffer(VMOffer offer) {
        this.offer = offer;
    }

    /** The offer's price per piece with its currency's symbol. */
    public String getPriceString() {
        return CurrencyFormatter.formatLong(price, currency, true);
    }

    /** The offer is on the shop of the logged-in user, so the user is its seller. */
    public boolean isMyShop() {
        return ShopeeApplication.get().appSession.userInfo().isMyShop(getShopId());
    }

    /** The offer is on the shop [myShopId], the shop the current account acts for. */
    public boolean isMyShop(long myShopId) {
        return myShopId == getShopId();
    }
}
