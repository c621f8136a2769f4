package com.dalveren.app.data.viewmodel.chat;

import com.dalveren.app.application.ShopeeApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * An order sent in a chat (type 5), as its ChatOrderInfo payload gives it, with the list type and
 * return state that the stored order, where there is one, overrides.
 */
public class ChatOrderMessage extends ChatMessage {
    private long checkoutId;
    private String orderSN;
    private long totalPrice;
    private String currency;
    private String orderStatus;
    private List<String> imageList = new ArrayList<>();
    private int listType;
    /** 1 when a return was requested, 0 when not, -1 when the payload does not say. */
    private int returnRequested;
    private long sellerEstimatedEscrow;
    private long buyerPayAmount;
    private long subAccountId;

    public long getCheckoutId() {
        return checkoutId;
    }

    public void setCheckoutId(long checkoutId) {
        this.checkoutId = checkoutId;
    }

    public String getOrderSN() {
        return orderSN;
    }

    public void setOrderSN(String orderSN) {
        this.orderSN = orderSN;
    }

    public long getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(long totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public int getListType() {
        return listType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public int getReturnRequested() {
        return returnRequested;
    }

    public void setReturnRequested(int returnRequested) {
        this.returnRequested = returnRequested;
    }

    /** The return state as the cells read it: 1, 0 or -1 as returnRequested. */
    public int isReturnRequested() {
        return returnRequested;
    }

    public long getSellerEstimatedEscrow() {
        return sellerEstimatedEscrow;
    }

    public void setSellerEstimatedEscrow(long sellerEstimatedEscrow) {
        this.sellerEstimatedEscrow = sellerEstimatedEscrow;
    }

    public long getBuyerPayAmount() {
        return buyerPayAmount;
    }

    public void setBuyerPayAmount(long buyerPayAmount) {
        this.buyerPayAmount = buyerPayAmount;
    }

    /** The sub-account that handles the conversation, 0 outside the sub-account chat. */
    public long getSubAccountId() {
        return subAccountId;
    }

    public void setSubAccountId(long subAccountId) {
        this.subAccountId = subAccountId;
    }

    /** The order is of the logged-in user's shop, so the user is its seller. */
    public boolean isMyShop() {
        return ShopeeApplication.get().appSession.userInfo().isMyShop(getShopId());
    }
}
