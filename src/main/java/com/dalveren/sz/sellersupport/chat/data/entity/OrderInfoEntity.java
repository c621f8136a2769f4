package com.dalveren.sz.sellersupport.chat.data.entity;

import com.dalveren.sdk.bean.BaseParams;

import java.util.List;

/**
 * An order as the seller-support order lookup (OrderInfoTask) returns it, filled by Gson; shown by
 * the unrated-order reminder card.
 */
public class OrderInfoEntity extends BaseParams {

    private long order_id;
    private long shop_id;
    private String title;
    private String image;
    private double paid_amount;
    private int buyer_is_rated;
    private List<OrderItem> items;

    public long getOrder_id() {
        return order_id;
    }

    public long getShop_id() {
        return shop_id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public double getPaid_amount() {
        return paid_amount;
    }

    /** Above 0 once the buyer rated the order. */
    public int getBuyer_is_rated() {
        return buyer_is_rated;
    }

    public List<OrderItem> getItems() {
        return items;
    }

    public static class OrderItem {

        private long item_id;

        public long getItem_id() {
            return item_id;
        }
    }
}
