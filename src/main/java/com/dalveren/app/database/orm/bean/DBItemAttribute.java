package com.dalveren.app.database.orm.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One product attribute that sellers fill in when listing an item.
 */
@DatabaseTable(tableName = "sp_item_attribute")
public class DBItemAttribute {
    @DatabaseField(columnName = "attrId", id = true)
    private int attrId;
    @DatabaseField(columnName = "name")
    private String name;
    @DatabaseField(columnName = "inputType")
    private int inputType;
    @DatabaseField(columnName = "attrType")
    private int attrType;
    @DatabaseField(columnName = "status")
    private int status;
    @DatabaseField(columnName = "validateType")
    private int validateType;
    @DatabaseField(columnName = "extinfo", dataType = DataType.BYTE_ARRAY)
    private byte[] extinfo;
    @DatabaseField(columnName = "mandatory")
    private int mandatory;
    @DatabaseField(columnName = "country")
    private String country;
    @DatabaseField(columnName = "ctime")
    private int ctime;
    @DatabaseField(columnName = "mtime")
    private int mtime;
    @DatabaseField(columnName = "displayName")
    private String displayName;

    public DBItemAttribute() {
    }

    public int getAttrId() {
        return attrId;
    }

    public void setAttrId(int attrId) {
        this.attrId = attrId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getInputType() {
        return inputType;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public int getAttrType() {
        return attrType;
    }

    public void setAttrType(int attrType) {
        this.attrType = attrType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getValidateType() {
        return validateType;
    }

    public void setValidateType(int validateType) {
        this.validateType = validateType;
    }

    public byte[] getExtinfo() {
        return extinfo;
    }

    public void setExtinfo(byte[] extinfo) {
        this.extinfo = extinfo;
    }

    public int getMandatory() {
        return mandatory;
    }

    public void setMandatory(int mandatory) {
        this.mandatory = mandatory;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getCtime() {
        return ctime;
    }

    public void setCtime(int ctime) {
        this.ctime = ctime;
    }

    public int getMtime() {
        return mtime;
    }

    public void setMtime(int mtime) {
        this.mtime = mtime;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
