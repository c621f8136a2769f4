/*
 * Gson-mapped category that holds its id, name and icon link alongside the raw list read from the
 * intents key.
 */
package com.dalveren.sz.chatbotbase.sip.entity;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.dalveren.sdk.bean.BaseParams;

import java.util.List;

public class CatIntentListEntity extends BaseParams {

    /**
     * Each list item stays an untyped JsonElement, so item shapes are not checked at parse time.
     * The list is null when intents is absent.
     */
    @SerializedName("intents")
    private List<JsonElement> catIntentEntity;

    // 分类 id
    @SerializedName("category_id")
    private String categoryId;

    // 分类名称
    @SerializedName("category_name")
    private String categoryName;

    // 分类 icon 链接
    @SerializedName("icon_url")
    private String iconUrl;

    /**
     * Returns the stored list itself, so adding or removing items through it changes this entity.
     */
    public List<JsonElement> getCatIntentEntity() {
        return catIntentEntity;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setCatIntentEntity(List<JsonElement> catIntentEntity) {
        this.catIntentEntity = catIntentEntity;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
