package com.dalveren.app.database.orm.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

/**
 * The attribute ids of one item model.
 */
@DatabaseTable(tableName = "sp_model_attr_id_map")
public class DBModelAttrIdMap {
    @DatabaseField(columnName = "modelId", id = true)
    private long modelId;
    @DatabaseField(columnName = "attrIds")
    private String attrIds;

    public DBModelAttrIdMap() {
    }

    public long getModelId() {
        return modelId;
    }

    public void setModelId(long modelId) {
        this.modelId = modelId;
    }

    /** The ids, kept as one comma-separated column. */
    public List<Integer> getAttrIds() {
        List<Integer> ids = new ArrayList<>();
        if (attrIds != null && !attrIds.isEmpty()) {
            for (String id : attrIds.split(",")) {
                ids.add(Integer.valueOf(id));
            }
        }
        return ids;
    }

    public void setAttrIds(List<Integer> ids) {
        StringBuilder joined = new StringBuilder();
        for (Integer id : ids) {
            if (joined.length() > 0) {
                joined.append(',');
            }
            joined.append(id);
        }
        this.attrIds = joined.toString();
    }
}
