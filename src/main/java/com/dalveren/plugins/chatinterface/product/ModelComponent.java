package com.dalveren.plugins.chatinterface.product;

import com.dalveren.plugins.chatinterface.product.db.ItemModelDbModel;
import com.dalveren.plugins.chatinterface.product.db.ItemSnapshotModelDbModel;

import java.util.List;

/**
 * The chat plug-in's store of item models (variations) and their snapshots, keyed by item id and
 * model id. The chat plug-in implements it (pluginchat.data.component.ModelComponent) and hands it
 * out through ChatModuleProvider.getProductService().
 */
public interface ModelComponent {

    List<ItemModelDbModel> getModelDetails(long itemId);

    /** The cached model with this model id, or null. */
    ItemModelDbModel getModel(long modelId);

    ItemSnapshotModelDbModel getModelSnapshot(long modelId);

    void saveModels(List<ItemModelDbModel> models);

    void deleteModels(long itemId);

    List<ItemSnapshotModelDbModel> getModelSnapshots(long itemId);
}
