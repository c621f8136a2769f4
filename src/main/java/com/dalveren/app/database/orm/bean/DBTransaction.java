package com.dalveren.app.database.orm.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One transaction of the seller's income, as the server sent it.
 */
@DatabaseTable(tableName = "sp_transaction")
public class DBTransaction {
    @DatabaseField(columnName = "id", id = true)
    private long id;
    @DatabaseField(columnName = "content", dataType = DataType.BYTE_ARRAY)
    private byte[] content;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
