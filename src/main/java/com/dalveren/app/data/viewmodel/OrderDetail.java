package com.dalveren.app.data.viewmodel;

import com.dalveren.app.database.orm.bean.DBReturnItem;

import java.util.ArrayList;
import java.util.List;

/**
 * An order as the screens show it: the stored order (DBOrderDetail) with its extended info
 * unpacked (see AppKitTools.fillOrderDetail) and the names of its buyer or seller.
 */
public class OrderDetail {
    /** The order list type of completed orders. */
    public static final int LIST_TYPE_COMPLETED = 3;
    /** The payment method of cash on delivery. */
    public static final int PAYMENT_METHOD_COD = 6;
    /** The logistics status once the parcel is delivered. */
    public static final int LOGISTICS_STATUS_DELIVERED = 6;
    /** The payment flag bit of an order placed from an accepted offer. */
    public static final long PAYMENT_FLAG_OFFER = 0x1;

    private long orderId;
    private long userId;
    private long shopId;
    private long sellerId;
    private long checkoutId;
    private String username;
    private String portrait;
    private String shopName;
    private String shippingPhone;
    private String shippingAddress;
    private String shippingName;
    private long shippingFee;
    private long originShippingFee;
    private int shippingMethod;
    private String serialNumber;
    private int orderStatus;
    private int orderType;
    private int statusExt;
    private int listType;
    private int paymentMethod;
    private long paymentFlag;
    private String paymentChannelName;
    private int logisticsStatus;
    private long logisticsID;
    private long logisticFlag;
    private String actualCarrier;
    private String shippingTraceNo;
    private String remark;
    private String currency;
    private long totalPrice;
    private long priceBeforeDiscount;
    private long sellerEstimatedEscrow;
    private long buyerPayAmount;
    private int totalCount;
    private int distinctItemCount;
    private String firstItemName;
    private String firstItemImage;
    private long firstItemPrice;
    private long firstOrderPrice;
    private int firstBuyCount;
    private long firstItemPriceBeforeDiscount;
    private String firstItemVariantName;
    private long firstItemVariantId;
    private long firstItemSnapshotId;
    private long firstItemVariantOrderPrice;
    /** The first item's model price and price before discount, from the model snapshot. */
    private long firstItemVariantPrice;
    private long firstItemVariantPriceBeforeDiscount;
    private boolean firstItemReturn;
    private boolean firstItemWholesale;
    private int freeReturnRefundPeriod;
    /** The order's stored return and refund requests. */
    private List<DBReturnItem> refunds = new ArrayList<>();
    private boolean bundleItem;
    private boolean groupBuyItem;
    private boolean officialShop;
    private boolean selling;
    private boolean rated;
    private int sellerRated;
    private int buyerRated;
    private boolean hasPendingReturn;
    private boolean unread;
    private int createTime;
    private int payTime;
    private int deliveryTime;
    private int pickupTime;
    private int releaseTime;
    private int daysExtended;
    private int payByDay;
    private int arrangePickupByDate;
    private int shipByDate;
    private int CODProcessByDate;
    private int daysToShipExtended;
    private int sellerDueDate;
    private int rateByDate;
    private int cancelDueDate;
    private int autoCancellationLayer1Date;
    private int autoCancellationLayer2Date;
    private int pickupCutoffTime;
    private int expectedReceiveTime;
    private String pickupFailReason;
    private String pickupDateDesc;
    private long cancelUserId;
    private int cancelReason;
    private String promDescription;
    private String creditCarPromotionDesc;
    private List<String> images = new ArrayList<>();
    private CheckoutItem checkoutItem;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public long getSellerId() {
        return sellerId;
    }

    public void setSellerId(long sellerId) {
        this.sellerId = sellerId;
    }

    public long getCheckoutId() {
        return checkoutId;
    }

    public void setCheckoutId(long checkoutId) {
        this.checkoutId = checkoutId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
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

    public String getShippingName() {
        return shippingName;
    }

    public void setShippingName(String shippingName) {
        this.shippingName = shippingName;
    }

    public long getShippingFee() {
        return shippingFee;
    }

    public void setShippingFee(long shippingFee) {
        this.shippingFee = shippingFee;
    }

    public long getOriginShippingFee() {
        return originShippingFee;
    }

    public void setOriginShippingFee(long originShippingFee) {
        this.originShippingFee = originShippingFee;
    }

    public int getShippingMethod() {
        return shippingMethod;
    }

    public void setShippingMethod(int shippingMethod) {
        this.shippingMethod = shippingMethod;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getStatusExt() {
        return statusExt;
    }

    public void setStatusExt(int statusExt) {
        this.statusExt = statusExt;
    }

    public int getListType() {
        return listType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public int getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(int paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public long getPaymentFlag() {
        return paymentFlag;
    }

    public void setPaymentFlag(long paymentFlag) {
        this.paymentFlag = paymentFlag;
    }

    public String getPaymentChannelName() {
        return paymentChannelName;
    }

    public void setPaymentChannelName(String paymentChannelName) {
        this.paymentChannelName = paymentChannelName;
    }

    public int getLogisticsStatus() {
        return logisticsStatus;
    }

    public void setLogisticsStatus(int logisticsStatus) {
        this.logisticsStatus = logisticsStatus;
    }

    public long getLogisticsID() {
        return logisticsID;
    }

    public void setLogisticsID(long logisticsID) {
        this.logisticsID = logisticsID;
    }

    public long getLogisticFlag() {
        return logisticFlag;
    }

    public void setLogisticFlag(long logisticFlag) {
        this.logisticFlag = logisticFlag;
    }

    public String getActualCarrier() {
        return actualCarrier;
    }

    public void setActualCarrier(String actualCarrier) {
        this.actualCarrier = actualCarrier;
    }

    public String getShippingTraceNo() {
        return shippingTraceNo;
    }

    public void setShippingTraceNo(String shippingTraceNo) {
        this.shippingTraceNo = shippingTraceNo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public long getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(long totalPrice) {
        this.totalPrice = totalPrice;
    }

    public long getPriceBeforeDiscount() {
        return priceBeforeDiscount;
    }

    public void setPriceBeforeDiscount(long priceBeforeDiscount) {
        this.priceBeforeDiscount = priceBeforeDiscount;
    }

    public long getSellerEstimatedEscrow() {
        return sellerEstimatedEscrow;
    }

    public void setSellerEstimatedEscrow(long sellerEstimatedEscrow) {
        this.sellerEstimatedEscrow = sellerEstimatedEscrow;
    }

    public long getBuyerPayAmount() {
        return buyerPayAmount;
    }

    public void setBuyerPayAmount(long buyerPayAmount) {
        this.buyerPayAmount = buyerPayAmount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getDistinctItemCount() {
        return distinctItemCount;
    }

    public void setDistinctItemCount(int distinctItemCount) {
        this.distinctItemCount = distinctItemCount;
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

    public long getFirstItemPrice() {
        return firstItemPrice;
    }

    public void setFirstItemPrice(long firstItemPrice) {
        this.firstItemPrice = firstItemPrice;
    }

    public long getFirstOrderPrice() {
        return firstOrderPrice;
    }

    public void setFirstOrderPrice(long firstOrderPrice) {
        this.firstOrderPrice = firstOrderPrice;
    }

    public int getFirstBuyCount() {
        return firstBuyCount;
    }

    public void setFirstBuyCount(int firstBuyCount) {
        this.firstBuyCount = firstBuyCount;
    }

    public long getFirstItemPriceBeforeDiscount() {
        return firstItemPriceBeforeDiscount;
    }

    public void setFirstItemPriceBeforeDiscount(long firstItemPriceBeforeDiscount) {
        this.firstItemPriceBeforeDiscount = firstItemPriceBeforeDiscount;
    }

    public String getFirstItemVariantName() {
        return firstItemVariantName;
    }

    public void setFirstItemVariantName(String firstItemVariantName) {
        this.firstItemVariantName = firstItemVariantName;
    }

    public long getFirstItemVariantId() {
        return firstItemVariantId;
    }

    public void setFirstItemVariantId(long firstItemVariantId) {
        this.firstItemVariantId = firstItemVariantId;
    }

    public long getFirstItemSnapshotId() {
        return firstItemSnapshotId;
    }

    public void setFirstItemSnapshotId(long firstItemSnapshotId) {
        this.firstItemSnapshotId = firstItemSnapshotId;
    }

    public long getFirstItemVariantOrderPrice() {
        return firstItemVariantOrderPrice;
    }

    public void setFirstItemVariantOrderPrice(long firstItemVariantOrderPrice) {
        this.firstItemVariantOrderPrice = firstItemVariantOrderPrice;
    }

    public void setFirstItemVariantPrice(long firstItemVariantPrice) {
        this.firstItemVariantPrice = firstItemVariantPrice;
    }

    public void setFirstItemVariantPriceBeforeDiscount(long firstItemVariantPriceBeforeDiscount) {
        this.firstItemVariantPriceBeforeDiscount = firstItemVariantPriceBeforeDiscount;
    }

    public boolean isFirstItemReturn() {
        return firstItemReturn;
    }

    public void setFirstItemReturn(boolean firstItemReturn) {
        this.firstItemReturn = firstItemReturn;
    }

    public boolean isFirstItemWholesale() {
        return firstItemWholesale;
    }

    public void setFirstItemWholesale(boolean firstItemWholesale) {
        this.firstItemWholesale = firstItemWholesale;
    }

    public int getFreeReturnRefundPeriod() {
        return freeReturnRefundPeriod;
    }

    public void setFreeReturnRefundPeriod(int freeReturnRefundPeriod) {
        this.freeReturnRefundPeriod = freeReturnRefundPeriod;
    }

    public List<DBReturnItem> getRefunds() {
        return refunds;
    }

    public void setRefunds(List<DBReturnItem> refunds) {
        this.refunds = refunds;
    }

    public boolean isBundleItem() {
        return bundleItem;
    }

    public void setBundleItem(boolean bundleItem) {
        this.bundleItem = bundleItem;
    }

    public boolean isGroupBuyItem() {
        return groupBuyItem;
    }

    public void setGroupBuyItem(boolean groupBuyItem) {
        this.groupBuyItem = groupBuyItem;
    }

    public boolean isOfficialShop() {
        return officialShop;
    }

    public void setOfficialShop(boolean officialShop) {
        this.officialShop = officialShop;
    }

    public boolean isSelling() {
        return selling;
    }

    public void setSelling(boolean selling) {
        this.selling = selling;
    }

    public boolean isRated() {
        return rated;
    }

    public void setRated(boolean rated) {
        this.rated = rated;
    }

    public int getSellerRated() {
        return sellerRated;
    }

    public void setSellerRated(int sellerRated) {
        this.sellerRated = sellerRated;
    }

    public int getBuyerRated() {
        return buyerRated;
    }

    public void setBuyerRated(int buyerRated) {
        this.buyerRated = buyerRated;
    }

    public boolean isHasPendingReturn() {
        return hasPendingReturn;
    }

    public void setHasPendingReturn(boolean hasPendingReturn) {
        this.hasPendingReturn = hasPendingReturn;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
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

    public int getPickupTime() {
        return pickupTime;
    }

    public void setPickupTime(int pickupTime) {
        this.pickupTime = pickupTime;
    }

    public int getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(int releaseTime) {
        this.releaseTime = releaseTime;
    }

    public int getDaysExtended() {
        return daysExtended;
    }

    public void setDaysExtended(int daysExtended) {
        this.daysExtended = daysExtended;
    }

    public int getPayByDay() {
        return payByDay;
    }

    public void setPayByDay(int payByDay) {
        this.payByDay = payByDay;
    }

    public int getArrangePickupByDate() {
        return arrangePickupByDate;
    }

    public void setArrangePickupByDate(int arrangePickupByDate) {
        this.arrangePickupByDate = arrangePickupByDate;
    }

    public int getShipByDate() {
        return shipByDate;
    }

    public void setShipByDate(int shipByDate) {
        this.shipByDate = shipByDate;
    }

    public int getCODProcessByDate() {
        return CODProcessByDate;
    }

    public void setCODProcessByDate(int CODProcessByDate) {
        this.CODProcessByDate = CODProcessByDate;
    }

    public int getDaysToShipExtended() {
        return daysToShipExtended;
    }

    public void setDaysToShipExtended(int daysToShipExtended) {
        this.daysToShipExtended = daysToShipExtended;
    }

    public int getSellerDueDate() {
        return sellerDueDate;
    }

    public void setSellerDueDate(int sellerDueDate) {
        this.sellerDueDate = sellerDueDate;
    }

    public int getRateByDate() {
        return rateByDate;
    }

    public void setRateByDate(int rateByDate) {
        this.rateByDate = rateByDate;
    }

    public int getCancelDueDate() {
        return cancelDueDate;
    }

    public void setCancelDueDate(int cancelDueDate) {
        this.cancelDueDate = cancelDueDate;
    }

    public int getAutoCancellationLayer1Date() {
        return autoCancellationLayer1Date;
    }

    public void setAutoCancellationLayer1Date(int autoCancellationLayer1Date) {
        this.autoCancellationLayer1Date = autoCancellationLayer1Date;
    }

    public int getAutoCancellationLayer2Date() {
        return autoCancellationLayer2Date;
    }

    public void setAutoCancellationLayer2Date(int autoCancellationLayer2Date) {
        this.autoCancellationLayer2Date = autoCancellationLayer2Date;
    }

    public int getPickupCutoffTime() {
        return pickupCutoffTime;
    }

    public void setPickupCutoffTime(int pickupCutoffTime) {
        this.pickupCutoffTime = pickupCutoffTime;
    }

    public int getExpectedReceiveTime() {
        return expectedReceiveTime;
    }

    public void setExpectedReceiveTime(int expectedReceiveTime) {
        this.expectedReceiveTime = expectedReceiveTime;
    }

    public String getPickupFailReason() {
        return pickupFailReason;
    }

    public void setPickupFailReason(String pickupFailReason) {
        this.pickupFailReason = pickupFailReason;
    }

    public String getPickupDateDesc() {
        return pickupDateDesc;
    }

    public void setPickupDateDesc(String pickupDateDesc) {
        this.pickupDateDesc = pickupDateDesc;
    }

    public long getCancelUserId() {
        return cancelUserId;
    }

    public void setCancelUserId(long cancelUserId) {
        this.cancelUserId = cancelUserId;
    }

    public int getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(int cancelReason) {
        this.cancelReason = cancelReason;
    }

    public String getPromDescription() {
        return promDescription;
    }

    public void setPromDescription(String promDescription) {
        this.promDescription = promDescription;
    }

    public String getCreditCarPromotionDesc() {
        return creditCarPromotionDesc;
    }

    public void setCreditCarPromotionDesc(String creditCarPromotionDesc) {
        this.creditCarPromotionDesc = creditCarPromotionDesc;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public CheckoutItem getCheckoutItem() {
        return checkoutItem;
    }

    public void setCheckoutItem(CheckoutItem checkoutItem) {
        this.checkoutItem = checkoutItem;
    }

    /** The pickup date as the logistics channel describes it, or "" when none is given. */
    public String getPickupTimeString() {
        return pickupDateDesc == null ? "" : pickupDateDesc;
    }

    public boolean isCODPaymentMethod() {
        return paymentMethod == PAYMENT_METHOD_COD;
    }

    public boolean logisticsDeliveryDone() {
        return logisticsStatus == LOGISTICS_STATUS_DELIVERED;
    }

    public boolean isComplete() {
        return listType == LIST_TYPE_COMPLETED;
    }

    public boolean isAnOffer() {
        return paymentFlag > 0 && (paymentFlag & PAYMENT_FLAG_OFFER) != 0;
    }

    /** The first item sold below its price before discount. */
    public boolean firstItemHasPromotion() {
        return firstItemPriceBeforeDiscount > 0 && firstItemPriceBeforeDiscount > firstItemPrice;
    }
}
