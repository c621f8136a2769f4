package com.dalveren.plugins.chatinterface.product;

/**
 * Holds item, shop and status. It has no equals or hashCode, so keys compare by identity.
 */
public final class ProductSnapshotKey {

    /**
     * 商品 ID。
     */
    public final long itemId;

    /**
     * 店铺 ID。
     */
    public final long shopId;

    /**
     * 状态。
     */
    public final int status;

    /**
     * 构造函数。
     */
    public ProductSnapshotKey(long itemId, long shopId, int status) {
        this.itemId = itemId;
        this.shopId = shopId;
        this.status = status;
    }

    /**
     * A key with no known status, status 0.
     */
    public ProductSnapshotKey(long itemId, long shopId) {
        this(itemId, shopId, 0);
    }

}
