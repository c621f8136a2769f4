/*
 * Bundles an item's item, shop and model ids with a quantity, an int status, a timestamp and its
 * ItemDetailData into one value whose fields are all final and set once.
 */
package com.dalveren.plugins.chatinterface;

import com.dalveren.plugins.chatinterface.product.ItemDetailData;

public final class ItemDetailWrapper {

    /**
     * 商品 ID。
     */
    public final long itemId;

    /**
     * 店铺 ID。
     */
    public final long shopId;

    /**
     * 模型 ID。
     */
    public final long modelId;

    /**
     * 数量。
     */
    public final int quantity;

    /**
     * 状态。
     */
    public final int status;

    /**
     * 时间戳。
     */
    public final long timestamp;

    /**
     * 商品详情。
     */
    public final ItemDetailData detail;

    /**
     * 构造函数。
     */
    public ItemDetailWrapper(long itemId, long shopId, long modelId, int quantity, int status, long timestamp, ItemDetailData detail) {
        // The constructor checks no arguments, so zero ids or a null detail are stored unchanged.
        this.itemId = itemId;
        this.shopId = shopId;
        this.modelId = modelId;
        this.quantity = quantity;
        this.status = status;
        this.timestamp = timestamp;
        this.detail = detail;
    }

}
