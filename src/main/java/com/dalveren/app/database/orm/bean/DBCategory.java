package com.dalveren.app.database.orm.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One product category of the region.
 */
@DatabaseTable(tableName = "sp_category")
public class DBCategory {
    @DatabaseField(columnName = "catId", id = true)
    private int catId;
    @DatabaseField(columnName = "country")
    private String country;
    @DatabaseField(columnName = "image")
    private String image;
    @DatabaseField(columnName = "name")
    private String name;
    @DatabaseField(columnName = "status")
    private int status;
    @DatabaseField(columnName = "sortWeight")
    private int sortWeight;
    @DatabaseField(columnName = "displayName")
    private String displayName;
    @DatabaseField(columnName = "parentCategory")
    private int parentCategory;
    @DatabaseField(columnName = "defaultSubCat")
    private int defaultSubCat;

    public DBCategory() {
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSortWeight() {
        return sortWeight;
    }

    public void setSortWeight(int sortWeight) {
        this.sortWeight = sortWeight;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getParentCategory() {
        return parentCategory;
    }

    public void setParentCategory(int parentCategory) {
        this.parentCategory = parentCategory;
    }

    public int getDefaultSubCat() {
        return defaultSubCat;
    }

    public void setDefaultSubCat(int defaultSubCat) {
        this.defaultSubCat = defaultSubCat;
    }
}
