/*
 * Turns a stored model snapshot into a product model detail for the chat product interface. The
 * fourth value is always null, and a missing tier index becomes an empty list.
 */
package com.dalveren.app.data.store.mapper;

import com.dalveren.app.database.orm.bean.DBModelSnapshot;
import com.dalveren.app.database.orm.bean.IModelDetail;
import com.dalveren.app.util.ItemMapper;
import com.dalveren.plugins.chatinterface.product.ModelDetail;

import java.util.Collections;

public class ProductSnapshotMapper implements ItemMapper {

    @Override
    public Object map(Object in) {
        // Throws ClassCastException if the input is not a DBModelSnapshot.
        IModelDetail data = (DBModelSnapshot) in;
        return new ModelDetail(data.getModelId(), data.getName(), data.getPrice(), null,
                data.getStock(), data.getPriceBeforeDiscount(),
                data.getTierIndex() == null ?
                        Collections.emptyList() :
                        data.getTierIndex());
    }
}
