/*
 * Fills the price and the price before discount of an order's first item variant. They come from
 * the item's stored snapshot when one is given, and otherwise from the cached model.
 */
package com.dalveren.app.data.store.mapper;

import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.plugins.chatinterface.product.ModelComponent;
import com.dalveren.plugins.chatinterface.product.db.ItemModelDbModel;
import com.dalveren.plugins.chatinterface.product.db.ItemSnapshotEntity;
import com.dalveren.plugins.chatinterface.product.db.ItemSnapshotModelDbModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VariantPriceMapper {

    /**
     * Each key from 1 to 5 maps to one less than itself, for example 4 to 3.
     */
    public static Map<Integer, Integer> tierIndexMap = new HashMap<>();

    static {
        tierIndexMap.put(1, 0);
        tierIndexMap.put(2, 1);
        tierIndexMap.put(4, 3);
        tierIndexMap.put(5, 4);
        tierIndexMap.put(3, 2);
    }

    public static void fillFirstItemVariantPrice(ItemSnapshotEntity itemSnapshot, ModelComponent dbModelSnapshot, OrderDetail orderItem) {
        // The dbModelSnapshot component is used in both branches, so it must not be null.
        if (itemSnapshot != null) {
            List<ItemSnapshotModelDbModel> modelSnapshotList = dbModelSnapshot.getModelSnapshots(itemSnapshot.getSnapshotId());
            // The first snapshot model whose id matches the variant wins. If none matches, the
            // order keeps its current prices.
            for (ItemSnapshotModelDbModel modelSnapshot : modelSnapshotList) {
                if (modelSnapshot.getModelId() == orderItem.getFirstItemVariantId()) {
                    orderItem.setFirstItemVariantPrice(modelSnapshot.getPrice());
                    orderItem.setFirstItemVariantPriceBeforeDiscount(modelSnapshot.getPriceBeforeDiscount());
                    break;
                }
            }
        } else {
            // Without a snapshot, a cache lookup happens only for a positive variant id. A missing
            // cache entry leaves the prices unchanged.
            if (orderItem.getFirstItemVariantId() > 0) {
                ItemModelDbModel modelCache = dbModelSnapshot.getModel(orderItem.getFirstItemVariantId());
                if (modelCache != null) {
                    orderItem.setFirstItemVariantPrice(modelCache.getPrice());
                    orderItem.setFirstItemVariantPriceBeforeDiscount(modelCache.getPriceBeforeDiscount());
                }
            }
        }
    }
}
