package com.dalveren.app.data

/**
 * A voucher as the voucher dialog shows it: the discount, its description and the minimum spend
 * (amounts in the app's scaled units; 0 or less means no minimum).
 */
class VoucherData(
    @JvmField var discountValue: Long = 0,
    @JvmField var description: String? = null,
    @JvmField var minSpend: Long = 0,
)
