package com.dalveren.app.data.viewmodel;

import java.util.ArrayList;
import java.util.List;

/**
 * A checkout as the order screens show it: what the buyer pays for one or more orders at once,
 * how, and how far the payment has got (see AppKitTools.fillCheckoutItem).
 */
public class CheckoutItem {
    /** The payment types whose states the order screens know. */
    private static final int[] SUPPORTED_PAYMENT_TYPES = {1, 2, 3, 6, 14, 15, 17, 21, 23, 26, 29};

    private int cTime;
    private int mTime;
    private long checkoutId;
    private long userId;
    private String checkoutSn;
    private int status;
    private int paymentStatus;
    private int paymentType;
    private int paymentCard;
    private String paymentChannelName;
    private boolean supportChangePayment;
    private int logisticsStatus;
    private long totalPrice;
    private long paidAmount;
    private long actualPrice;
    private long priceBeforeDiscount;
    private int discountPercentage;
    private String currency;
    private String country;
    private long uniqueCode;
    private int payByDate;
    private int receiptUploadTime;
    private int receiptProcessByDate;
    private int receiptRejectTime;
    private int receiptProcessWorkDays;
    private int checkoutOrderType;
    private String promDescription;
    private String promUrl;
    private List<CheckoutOrderInfo> checkoutOrderList;
    private List<OrderDetail> orderDetailList = new ArrayList<>();

    public long getCheckoutId() {
        return checkoutId;
    }

    public void setCheckoutId(long checkoutId) {
        this.checkoutId = checkoutId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getCheckoutSn() {
        return checkoutSn;
    }

    public void setCheckoutSn(String checkoutSn) {
        this.checkoutSn = checkoutSn;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(int paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public int getPaymentCard() {
        return paymentCard;
    }

    public void setPaymentCard(int paymentCard) {
        this.paymentCard = paymentCard;
    }

    public String getPaymentChannelName() {
        return paymentChannelName;
    }

    public void setPaymentChannelName(String paymentChannelName) {
        this.paymentChannelName = paymentChannelName;
    }

    public boolean isSupportChangePayment() {
        return supportChangePayment;
    }

    public void setSupportChangePayment(boolean supportChangePayment) {
        this.supportChangePayment = supportChangePayment;
    }

    public int getLogisticsStatus() {
        return logisticsStatus;
    }

    public void setLogisticsStatus(int logisticsStatus) {
        this.logisticsStatus = logisticsStatus;
    }

    public long getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(long totalPrice) {
        this.totalPrice = totalPrice;
    }

    public long getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(long paidAmount) {
        this.paidAmount = paidAmount;
    }

    public long getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(long actualPrice) {
        this.actualPrice = actualPrice;
    }

    public long getPriceBeforeDiscount() {
        return priceBeforeDiscount;
    }

    public void setPriceBeforeDiscount(long priceBeforeDiscount) {
        this.priceBeforeDiscount = priceBeforeDiscount;
    }

    public int getDiscountPercentage() {
        return discountPercentage;
    }

    public void setDiscountPercentage(int discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public long getUniqueCode() {
        return uniqueCode;
    }

    public void setUniqueCode(long uniqueCode) {
        this.uniqueCode = uniqueCode;
    }

    public int getPayByDate() {
        return payByDate;
    }

    public void setPayByDate(int payByDate) {
        this.payByDate = payByDate;
    }

    public int getReceiptUploadTime() {
        return receiptUploadTime;
    }

    public void setReceiptUploadTime(int receiptUploadTime) {
        this.receiptUploadTime = receiptUploadTime;
    }

    public int getReceiptProcessByDate() {
        return receiptProcessByDate;
    }

    public void setReceiptProcessByDate(int receiptProcessByDate) {
        this.receiptProcessByDate = receiptProcessByDate;
    }

    public int getReceiptRejectTime() {
        return receiptRejectTime;
    }

    public void setReceiptRejectTime(int receiptRejectTime) {
        this.receiptRejectTime = receiptRejectTime;
    }

    public int getReceiptProcessWorkDays() {
        return receiptProcessWorkDays;
    }

    public void setReceiptProcessWorkDays(int receiptProcessWorkDays) {
        this.receiptProcessWorkDays = receiptProcessWorkDays;
    }

    public int getCheckoutOrderType() {
        return checkoutOrderType;
    }

    public void setCheckoutOrderType(int checkoutOrderType) {
        this.checkoutOrderType = checkoutOrderType;
    }

    public String getPromDescription() {
        return promDescription;
    }

    public void setPromDescription(String promDescription) {
        this.promDescription = promDescription;
    }

    public String getPromUrl() {
        return promUrl;
    }

    public void setPromUrl(String promUrl) {
        this.promUrl = promUrl;
    }

    public List<CheckoutOrderInfo> getCheckoutOrderList() {
        return checkoutOrderList;
    }

    public void setCheckoutOrderList(List<CheckoutOrderInfo> checkoutOrderList) {
        this.checkoutOrderList = checkoutOrderList;
    }

    /** The buyer's remark: that of the first of the checkout's orders which has one, else "". */
    public String getRemark() {
        if (orderDetailList != null) {
            for (OrderDetail order : orderDetailList) {
                if (order.getRemark() != null && !order.getRemark().isEmpty()) {
                    return order.getRemark();
                }
            }
        }
        return "";
    }

    public List<OrderDetail> getOrderDetailList() {
        return orderDetailList;
    }

    public void setOrderDetailList(List<OrderDetail> orderDetailList) {
        this.orderDetailList = orderDetailList;
    }

    public int getcTime() {
        return cTime;
    }

    public void setcTime(int cTime) {
        this.cTime = cTime;
    }

    public int getmTime() {
        return mTime;
    }

    public void setmTime(int mTime) {
        this.mTime = mTime;
    }

    /** A bank transfer checkout carries a unique code, added to the price to tell transfers apart. */
    public boolean hasValidUniqueCode() {
        return uniqueCode > 0;
    }

    /** What the buyer transfers: the total price plus the unique code. */
    public long getPayable() {
        return hasValidUniqueCode() ? totalPrice + uniqueCode : totalPrice;
    }

    public boolean isPaymentUnsupported() {
        for (int type : SUPPORTED_PAYMENT_TYPES) {
            if (type == paymentType) {
                return false;
            }
        }
        return true;
    }

    public boolean logisticsNotStarted() {
        return logisticsStatus == 0;
    }
}
