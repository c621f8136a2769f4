package com.dalveren.app.database.orm.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

/**
 * One order of a checkout, as shown in the unpaid list.
 */
@DatabaseTable(tableName = "sp_checkout_order")
public class DBCheckoutOrder {
    @DatabaseField(columnName = "orderId", id = true)
    private long orderId;
    @DatabaseField(columnName = "shopId")
    private long shopId;
    @DatabaseField(columnName = "itemCount")
    private int itemCount;
    @DatabaseField(columnName = "images", dataType = DataType.SERIALIZABLE)
    private ArrayList<String> images;
    @DatabaseField(columnName = "status")
    private int status;
    @DatabaseField(columnName = "price")
    private long price;
    @DatabaseField(columnName = "currency")
    private String currency;
    @DatabaseField(columnName = "daysToPay")
    private int daysToPay;

    public DBCheckoutOrder() {
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images == null ? null : new ArrayList<>(images);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getDaysToPay() {
        return daysToPay;
    }

    public void setDaysToPay(int daysToPay) {
        this.daysToPay = daysToPay;
    }
}
