package com.dalveren.app.database.orm.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.dalveren.protocol.action.OrderExtInfo;
import com.dalveren.protocol.action.OrderInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One order of the signed-in user (bought or sold), as last fetched.
 */
@DatabaseTable(tableName = "sp_order_detail")
public class DBOrderDetail {
    @DatabaseField(columnName = "orderId", id = true)
    private long orderId;
    @DatabaseField(columnName = "shopId")
    private long shopId;
    @DatabaseField(columnName = "userId")
    private long userId;
    @DatabaseField(columnName = "orderSn")
    private String orderSn;
    @DatabaseField(columnName = "totalPrice")
    private long totalPrice;
    @DatabaseField(columnName = "actualPrice")
    private long actualPrice;
    @DatabaseField(columnName = "paidAmount")
    private long paidAmount;
    @DatabaseField(columnName = "currency")
    private String currency;
    @DatabaseField(columnName = "shippingMethod")
    private int shippingMethod;
    @DatabaseField(columnName = "shippingName")
    private String shippingName;
    @DatabaseField(columnName = "shippingPhone")
    private String shippingPhone;
    @DatabaseField(columnName = "shippingAddress")
    private String shippingAddress;
    @DatabaseField(columnName = "shippingFee")
    private long shippingFee;
    @DatabaseField(columnName = "shippingCarrier")
    private String shippingCarrier;
    @DatabaseField(columnName = "shippingTraceNo")
    private String shippingTraceNo;
    @DatabaseField(columnName = "actualCarrier")
    private String actualCarrier;
    @DatabaseField(columnName = "orderType")
    private int orderType;
    @DatabaseField(columnName = "paymentMethod")
    private int paymentMethod;
    @DatabaseField(columnName = "escrowFee")
    private long escrowFee;
    @DatabaseField(columnName = "remark")
    private String remark;
    @DatabaseField(columnName = "status")
    private int status;
    @DatabaseField(columnName = "createTime")
    private int createTime;
    @DatabaseField(columnName = "payTime")
    private int payTime;
    @DatabaseField(columnName = "deliveryTime")
    private int deliveryTime;
    @DatabaseField(columnName = "checkoutId")
    private long checkoutId;
    @DatabaseField(columnName = "rated")
    private boolean rated;
    @DatabaseField(columnName = "statusExt")
    private int statusExt;
    @DatabaseField(columnName = "logisticsStatus")
    private int logisticsStatus;
    @DatabaseField(columnName = "shippingConfirmTime")
    private int shippingConfirmTime;
    @DatabaseField(columnName = "pickupTime")
    private int pickupTime;
    @DatabaseField(columnName = "listType")
    private int listType;
    @DatabaseField(columnName = "firstItemName")
    private String firstItemName;
    @DatabaseField(columnName = "firstItemImage")
    private String firstItemImage;
    @DatabaseField(columnName = "itemPrice")
    private long itemPrice;
    @DatabaseField(columnName = "orderPrice")
    private long orderPrice;
    @DatabaseField(columnName = "buyCount")
    private int buyCount;
    @DatabaseField(columnName = "itemCount")
    private int itemCount;
    @DatabaseField(columnName = "totalCount")
    private int totalCount;
    @DatabaseField(columnName = "sellerUserId")
    private long sellerUserId;
    @DatabaseField(columnName = "shopName")
    private String shopName;
    @DatabaseField(columnName = "creditCarPromotionDesc")
    private String creditCarPromotionDesc;
    @DatabaseField(columnName = "promDescription")
    private String promDescription;
    @DatabaseField(columnName = "extInfo", dataType = DataType.BYTE_ARRAY)
    private byte[] extInfo;
    @DatabaseField(columnName = "orderInfo", dataType = DataType.BYTE_ARRAY)
    private byte[] orderInfo;
    @DatabaseField(columnName = "images", dataType = DataType.SERIALIZABLE)
    private ArrayList<String> images;
    @DatabaseField(columnName = "hasPendingReturn")
    private boolean hasPendingReturn;

    public DBOrderDetail() {
    }

    /** The order's ext info, kept encoded. */
    public byte[] getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(OrderExtInfo extInfo) {
        this.extInfo = extInfo == null ? null : extInfo.toByteArray();
    }

    /** The order's info, kept encoded. */
    public byte[] getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo == null ? null : orderInfo.toByteArray();
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images == null ? null : new ArrayList<>(images);
    }

    public boolean hasPendingReturn() {
        return hasPendingReturn;
    }

    public void setHasPendingReturn(boolean hasPendingReturn) {
        this.hasPendingReturn = hasPendingReturn;
    }

    public long getCheckoutIdValue() {
        return checkoutId;
    }

    public void setCheckoutIdValue(long checkoutId) {
        this.checkoutId = checkoutId;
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

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public long getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(long totalPrice) {
        this.totalPrice = totalPrice;
    }

    public long getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(long actualPrice) {
        this.actualPrice = actualPrice;
    }

    public long getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(long paidAmount) {
        this.paidAmount = paidAmount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getShippingMethod() {
        return shippingMethod;
    }

    public void setShippingMethod(int shippingMethod) {
        this.shippingMethod = shippingMethod;
    }

    public String getShippingName() {
        return shippingName;
    }

    public void setShippingName(String shippingName) {
        this.shippingName = shippingName;
    }

    public String getShippingPhone() {
        return shippingPhone;
    }

    public void setShippingPhone(String shippingPhone) {
        this.shippingPhone = shippingPhone;
    }

    public String getShippingAddress() {
        return shippingAddress;
    }

    public void setShippingAddress(String shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    public long getShippingFee() {
        return shippingFee;
    }

    public void setShippingFee(long shippingFee) {
        this.shippingFee = shippingFee;
    }

    public String getShippingCarrier() {
        return shippingCarrier;
    }

    public void setShippingCarrier(String shippingCarrier) {
        this.shippingCarrier = shippingCarrier;
    }

    public String getShippingTraceNo() {
        return shippingTraceNo;
    }

    public void setShippingTraceNo(String shippingTraceNo) {
        this.shippingTraceNo = shippingTraceNo;
    }

    public String getActualCarrier() {
        return actualCarrier;
    }

    public void setActualCarrier(String actualCarrier) {
        this.actualCarrier = actualCarrier;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(int paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public long getEscrowFee() {
        return escrowFee;
    }

    public void setEscrowFee(long escrowFee) {
        this.escrowFee = escrowFee;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public int getPayTime() {
        return payTime;
    }

    public void setPayTime(int payTime) {
        this.payTime = payTime;
    }

    public int getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(int deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public long getCheckoutId() {
        return checkoutId;
    }

    public void setCheckoutId(long checkoutId) {
        this.checkoutId = checkoutId;
    }

    public boolean isRated() {
        return rated;
    }

    public void setRated(boolean rated) {
        this.rated = rated;
    }

    public int getStatusExt() {
        return statusExt;
    }

    public void setStatusExt(int statusExt) {
        this.statusExt = statusExt;
    }

    public int getLogisticsStatus() {
        return logisticsStatus;
    }

    public void setLogisticsStatus(int logisticsStatus) {
        this.logisticsStatus = logisticsStatus;
    }

    public int getShippingConfirmTime() {
        return shippingConfirmTime;
    }

    public void setShippingConfirmTime(int shippingConfirmTime) {
        this.shippingConfirmTime = shippingConfirmTime;
    }

    public int getPickupTime() {
        return pickupTime;
    }

    public void setPickupTime(int pickupTime) {
        this.pickupTime = pickupTime;
    }

    public int getListType() {
        return listType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public String getFirstItemName() {
        return firstItemName;
    }

    public void setFirstItemName(String firstItemName) {
        this.firstItemName = firstItemName;
    }

    public String getFirstItemImage() {
        return firstItemImage;
    }

    public void setFirstItemImage(String firstItemImage) {
        this.firstItemImage = firstItemImage;
    }

    public long getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(long itemPrice) {
        this.itemPrice = itemPrice;
    }

    public long getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(long orderPrice) {
        this.orderPrice = orderPrice;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public long getSellerUserId() {
        return sellerUserId;
    }

    public void setSellerUserId(long sellerUserId) {
        this.sellerUserId = sellerUserId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getCreditCarPromotionDesc() {
        return creditCarPromotionDesc;
    }

    public void setCreditCarPromotionDesc(String creditCarPromotionDesc) {
        this.creditCarPromotionDesc = creditCarPromotionDesc;
    }

    public String getPromDescription() {
        return promDescription;
    }

    public void setPromDescription(String promDescription) {
        this.promDescription = promDescription;
    }
}
