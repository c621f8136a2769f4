package com.dalveren.app.data;

/**
 * A promotion voucher pushed to a user, as kept in the user's store: its code, the minimum spend
 * and the discount (amounts in the app's scaled units).
 */
public class VoucherInfo {
    public long userId;
    public String voucherCode;
    public long minSpend;
    public long discountValue;
}
