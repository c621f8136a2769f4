/*
 * Holds an item snapshot: its ids, image text, price and pre-discount price as longs, stock,
 * status, name and per-model details. All fields are final except currency, which setCurrency can
 * replace after construction. getModelName and getVariation both scan the model list in order for
 * the first matching modelId. getModelName turns every miss into an empty string, while
 * getVariation returns null.
 */
package com.dalveren.plugins.chatinterface.product;

import java.util.List;

/**
 * 商品快照数据。
 */
public final class ItemSnapshotInfoData {

    /**
     * 商品 ID。
     */
    private final long id;

    /**
     * 店铺 ID。
     */
    private final long shopId;

    /**
     * 商品图片。
     */
    private final String images;

    /**
     * 商品价格。
     */
    private final long price;

    /**
     * 商品货币。
     */
    private String currency;

    /**
     * 商品库存。
     */
    private final int stock;

    /**
     * 商品状态。
     */
    private final int status;

    /**
     * 商品名称。
     */
    private final String itemName;

    /**
     * 快照 ID。
     */
    private final long snapshotId;

    /**
     * 商品模型列表。
     */
    private final List<ModelDetail> models;

    /**
     * 商品原价。
     */
    private final long priceBeforeDiscount;

    /**
     * 带参构造。
     */
    public ItemSnapshotInfoData(long id, long shopId, String images, long price, String currency,
                                int stock, int status, String itemName, long snapshotId, List<ModelDetail> models, long priceBeforeDiscount) {
        // The caller's models list is stored as given, so later changes to that list show through
        // getModels, getModelName and getVariation.
        this.id = id;
        this.shopId = shopId;
        this.images = images;
        this.price = price;
        this.currency = currency;
        this.stock = stock;
        this.status = status;
        this.itemName = itemName;
        this.snapshotId = snapshotId;
        this.models = models;
        this.priceBeforeDiscount = priceBeforeDiscount;
    }

    /**
     * 获取商品货币。
     */
    public String getCurrency() {
        return currency;
    }

    /**
     * 获取商品 ID。
     */
    public long getId() {
        return id;
    }

    /**
     * 获取商品图片。
     */
    public String getImages() {
        return images;
    }

    /**
     * 获取商品名称。
     */
    public String getItemName() {
        return itemName;
    }

    /**
     * 获取模型名称。
     */
    public String getModelName(long modelId) {
        // A null model list returns an empty string here instead of throwing from the loop below.
        if (models == null) {
            return "";
        }
        ModelDetail detail = null;
        // The break keeps the first match, so when model ids are duplicated only the earliest
        // entry is used.
        for (ModelDetail model : models) {
            if ((model.modelId == modelId)) {
                detail = model;
                break;
            }
        }
        if (detail == null) {
            return "";
        }
        // Example: with models [{modelId 7, name null}], id 7 returns "" from this line and id 8
        // returns "" from the miss branch above.
        return detail.name == null ? "" : detail.name;
    }

    /**
     * 获取模型列表。
     */
    public List<ModelDetail> getModels() {
        return models;
    }

    /**
     * 获取商品价格。
     */
    public long getPrice() {
        return price;
    }

    /**
     * 获取商品原价。
     */
    public long getPriceBeforeDiscount() {
        return priceBeforeDiscount;
    }

    /**
     * 获取店铺 ID。
     */
    public long getShopId() {
        return shopId;
    }

    /**
     * 获取快照 ID。
     */
    public long getSnapshotId() {
        return snapshotId;
    }

    /**
     * 获取商品状态。
     */
    public int getStatus() {
        return status;
    }

    /**
     * 获取商品库存。
     */
    public int getStock() {
        return stock;
    }

    /**
     * 获取商品模型。
     */
    public ModelDetail getVariation(long modelId) {
        // Unlike getModelName, this method returns null both for a null list and for an unknown
        // id, so callers must check before dereferencing.
        if (models == null) {
            return null;
        }
        ModelDetail detail = null;
        for (ModelDetail model : models) {
            if ((model.modelId == modelId)) {
                detail = model;
                break;
            }
        }
        return detail;
    }

    /**
     * 判断数据是否有效。
     */
    public boolean isValid() {
        // Only the name and shop id are checked. For example, shopId 5 with name "A" counts as
        // valid even when the price is zero and the models list is null.
        return this.itemName != null && this.shopId != 0L;
    }

    /**
     * 设置商品货币。
     */
    public void setCurrency(String currency) {
        // Currency is the one field that can change after construction, and getCurrency returns
        // whatever value was set last.
        this.currency = currency;
    }

}
