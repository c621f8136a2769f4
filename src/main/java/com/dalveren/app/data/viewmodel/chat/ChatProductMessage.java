package com.dalveren.app.data.viewmodel.chat;

/**
 * An item sent in a chat (types 2 and 4), as its ChatProductInfo payload gives it: the item's
 * name, thumbnail, formatted prices, snapshot and model, and the quantity (-1 when none was sent).
 */
public class ChatProductMessage extends ChatMessage {
    private String name;
    private String thumbUrl;
    private String price;
    private String priceBeforeDiscount;
    private long snapshotId;
    private String modelName;
    private int productCount;
    private boolean priceMask;
    private boolean itemUnavailable;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceBeforeDiscount() {
        return priceBeforeDiscount;
    }

    public void setPriceBeforeDiscount(String priceBeforeDiscount) {
        this.priceBeforeDiscount = priceBeforeDiscount;
    }

    public long getSnapshotId() {
        return snapshotId;
    }

    public void setSnapshotId(long snapshotId) {
        this.snapshotId = snapshotId;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    /** The seller hides the price: the cell shows the currency alone. */
    public boolean isPriceMask() {
        return priceMask;
    }

    public void setPriceMask(boolean priceMask) {
        this.priceMask = priceMask;
    }

    /** The flag as the converters hand it over: 1 for true. */
    public void setPriceMask(int priceMask) {
        this.priceMask = priceMask == 1;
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
}
