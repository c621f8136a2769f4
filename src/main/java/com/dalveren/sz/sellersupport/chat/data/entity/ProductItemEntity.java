package com.dalveren.sz.sellersupport.chat.data.entity;

/**
 * One item of the seller-support item lookup (PostItemsGetTask), filled by Gson from the server's
 * JSON. Status 1 is a normal listing and 0 a deleted one.
 */
public class ProductItemEntity {

    private long item_id;
    private long shop_id;
    private String name;
    private String price;
    private String image;
    private int status;
    private long stock;

    public long getItem_id() {
        return item_id;
    }

    public long getShop_id() {
        return shop_id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getImage() {
        return image;
    }

    public int getStatus() {
        return status;
    }

    public long getStock() {
        return stock;
    }

    /** Not a normal listing (deleted, banned, unlisted): shown as not available. */
    public boolean isInvalid() {
        return status != 1;
    }
}
