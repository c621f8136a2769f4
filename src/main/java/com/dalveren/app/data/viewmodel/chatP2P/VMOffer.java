package com.dalveren.app.data.viewmodel.chatP2P;

import com.dalveren.plugins.chatinterface.offer.db.OfferEntity;

/**
 * The stored state of an offer as the chat's offer message carries it; map() copies it from the
 * offer store's entity.
 */
public class VMOffer {
    private long offerid;
    private long buyerUserid;
    private long sellerUserid;
    private long shopid;
    private long itemid;
    private long modelid;
    private int buyCount;
    private long offerPrice;
    private long offerPriceBeforeTax;
    private boolean taxApplicable;
    private long taxValue;
    private int offerStatus;

    public static void map(OfferEntity entity, VMOffer offer) {
        offer.offerid = entity.getOfferId();
        offer.buyerUserid = entity.getBuyerUserId();
        offer.sellerUserid = entity.getSellerUserId();
        offer.shopid = entity.getShopId();
        offer.itemid = entity.getItemId();
        offer.modelid = entity.getModelId();
        offer.buyCount = entity.getBuyCount();
        offer.offerPrice = entity.getOfferPrice();
        offer.offerPriceBeforeTax = entity.getOfferPriceBeforeTax();
        offer.taxApplicable = entity.isTaxApplicable();
        offer.taxValue = entity.getTaxValue();
        offer.offerStatus = entity.getOfferStatus();
    }

    public long getOfferid() {
        return offerid;
    }

    public long getBuyerUserid() {
        return buyerUserid;
    }

    public long getSellerUserid() {
        return sellerUserid;
    }

    public long getShopid() {
        return shopid;
    }

    public long getItemid() {
        return itemid;
    }

    public long getModelid() {
        return modelid;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public long getOfferPrice() {
        return offerPrice;
    }

    public long getOfferPriceBeforeTax() {
        return offerPriceBeforeTax;
    }

    public boolean isTaxApplicable() {
        return taxApplicable;
    }

    public long getTaxValue() {
        return taxValue;
    }

    public int getOfferStatus() {
        return offerStatus;
    }
}
