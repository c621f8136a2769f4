package com.dalveren.app.domain.data

import com.ixtefen.android.appkit.tools.AppKitTools.unboxBoolean
import com.ixtefen.android.appkit.tools.AppKitTools.unboxInt
import com.ixtefen.android.appkit.tools.AppKitTools.unboxLongOrMinusOne
import com.dalveren.app.database.orm.bean.DBCheckoutItem
import com.dalveren.app.database.orm.bean.DBOrderDetail
import com.dalveren.app.network.http.data.chat.order.Order
import com.dalveren.app.network.http.data.order.Checkout
import com.dalveren.protocol.action.OrderExtInfo

/**
 * Copies the HTTP order and checkout payloads into their database rows, field by field, as
 * AppKitTools.fillDBOrderDetail does for the TCP order: a missing id or amount becomes -1, a
 * missing count, time or flag 0, a missing text "".
 */
object DataMapper {

    @JvmStatic
    fun mapOrder(order: Order, detail: DBOrderDetail) {
        detail.setOrderId(unboxLongOrMinusOne(order.orderId))
        detail.setShopId(unboxLongOrMinusOne(order.shopId))
        detail.setUserId(unboxLongOrMinusOne(order.userId))
        detail.setOrderSn(order.orderSN ?: "")
        detail.setTotalPrice(unboxLongOrMinusOne(order.totalPrice))
        detail.setActualPrice(unboxLongOrMinusOne(order.actualPrice))
        detail.setPaidAmount(unboxLongOrMinusOne(order.paidAmount))
        detail.setCurrency(order.currency ?: "")
        detail.setShippingMethod(unboxInt(order.shippingMethod))
        detail.setShippingName(order.shippingName ?: "")
        detail.setShippingPhone(order.shippingPhone ?: "")
        detail.setShippingAddress(order.shippingAddress ?: "")
        detail.setShippingFee(unboxLongOrMinusOne(order.shippingFee))
        detail.setShippingCarrier(order.shippingCarrier ?: "")
        detail.setShippingTraceNo(order.shippingTraceNo ?: "")
        detail.setActualCarrier(order.actualCarrier ?: "")
        detail.setOrderType(unboxInt(order.orderType))
        detail.setPaymentMethod(unboxInt(order.paymentMethod))
        detail.setEscrowFee(unboxLongOrMinusOne(order.escrowFee))
        detail.setRemark(order.remark ?: "")
        detail.setStatus(unboxInt(order.status))
        detail.setCreateTime(unboxInt(order.createTime))
        detail.setPayTime(unboxInt(order.payTime))
        detail.setDeliveryTime(unboxInt(order.deliveryTime))
        detail.setCheckoutIdValue(unboxLongOrMinusOne(order.checkoutId))
        detail.setRated(unboxBoolean(order.isRated))
        detail.setStatusExt(unboxInt(order.statusExt))
        detail.setLogisticsStatus(unboxInt(order.logisticsStatus))
        detail.setShippingConfirmTime(unboxInt(order.shippingConfirmTime))
        detail.setPickupTime(unboxInt(order.pickupTime))
        detail.setListType(unboxInt(order.listType))
        val extInfo = order.extInfo
        if (extInfo != null) {
            detail.setImages(extInfo.itemImage ?: emptyList())
            detail.setFirstItemName(extInfo.itemName ?: "")
            detail.setItemPrice(unboxLongOrMinusOne(extInfo.itemPrice))
            detail.setOrderPrice(unboxLongOrMinusOne(extInfo.orderPrice))
            detail.setBuyCount(unboxInt(extInfo.buyCount))
            detail.setItemCount(unboxInt(extInfo.itemCount))
            detail.setTotalCount(unboxInt(extInfo.totalCount))
            detail.setSellerUserId(unboxLongOrMinusOne(extInfo.sellerUserId))
        }
        // The seller's estimated escrow and the release time are read from the encoded ext info, as for the TCP order.
        if (order.estimatedEscrow != null) {
            detail.setExtInfo(OrderExtInfo.Builder().estimated_escrow(order.estimatedEscrow)
                .item_image(extInfo?.itemImage ?: emptyList()).release_time(extInfo?.releaseDate).build())
        }
    }

    @JvmStatic
    fun mapCheckoutItem(checkout: Checkout, item: DBCheckoutItem) {
        item.setCheckoutId(unboxLongOrMinusOne(checkout.checkoutId))
        item.setUserId(unboxLongOrMinusOne(checkout.userid))
        item.setCountry(checkout.country ?: "")
        item.setCtime(unboxInt(checkout.cTime))
        item.setMtime(unboxInt(checkout.mTime))
        item.setCurrency(checkout.currency ?: "")
        item.setPaidAmount(unboxLongOrMinusOne(checkout.paidAmount))
        item.setStatus(unboxInt(checkout.status))
        item.setPaymentStatus(unboxInt(checkout.paymentStatus))
        item.setTotalPrice(unboxLongOrMinusOne(checkout.totalPrice))
        item.setCheckoutSn(checkout.checkoutSn ?: "")
        item.setActualPrice(unboxLongOrMinusOne(checkout.actualPrice))
        item.setPaymentType(unboxInt(checkout.paymentType))
        item.setLogisticsStatus(unboxInt(checkout.logisticsStatus))
    }
}
