/*
 * Declares item snapshot syncing by string ids, which reports only success or failure as
 * Result2<Unit>, and lookup of a stored snapshot entity by numeric id.
 */
package com.dalveren.plugins.chatinterface.itemsnapshot;

import com.dalveren.plugins.chatinterface.Result2;
import com.dalveren.plugins.chatinterface.product.db.ItemSnapshotEntity;

import kotlin.Unit;

public interface ItemSnapshotRepository {

    /**
     * 同步商品快照。
     */
    Result2<Unit> syncSnapshot(String itemId, String snapshotId);

    ItemSnapshotEntity getSnapshotEntity(long snapshotId);

}
