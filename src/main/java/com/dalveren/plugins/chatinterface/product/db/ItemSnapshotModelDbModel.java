package com.dalveren.plugins.chatinterface.product.db;

import com.j256.ormlite.table.DatabaseTable;

/**
 * A model (variation) of an item snapshot: the same columns as ItemModelDbModel, kept in the
 * cpl_model_snapshot table that ModelSnapshotScript creates, keyed by model id and looked up by
 * item_id.
 */
@DatabaseTable(tableName = "cpl_model_snapshot")
public class ItemSnapshotModelDbModel extends ItemModelDbModel {
}
