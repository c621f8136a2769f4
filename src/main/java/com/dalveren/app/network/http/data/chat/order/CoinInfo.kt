/*
 * Gson model of an order's coin figures: coins used and offset, coins earned in several ways, and
 * the refund when an order is cancelled.
 */
package com.dalveren.app.network.http.data.chat.order

import com.google.gson.annotations.SerializedName

/**
 * Every amount is a nullable Long except coinSpendRuleId, which is an Int. An absent key leaves
 * its property null.
 */
data class CoinInfo(
    @SerializedName("coin_used")
    val coinUsed: Long?,
    @SerializedName("coin_offset")
    val coinOffset: Long?,
    @SerializedName("coin_spend_rule_id")
    val coinSpendRuleId: Int?,
    @SerializedName("coin_earn")
    val coinEarn: Long?,
    @SerializedName("coin_earn_before_return")
    val coinEarnBeforeReturn: Long?,
    @SerializedName("coin_earn_by_voucher")
    val coinEarnByVoucher: Long?,
    @SerializedName("coin_earn_cash_by_voucher")
    val coinEarnCashByVoucher: Long?,
    @SerializedName("order_cancelled_coin_refund")
    val orderCancelledCoinRefund: Long?
)
