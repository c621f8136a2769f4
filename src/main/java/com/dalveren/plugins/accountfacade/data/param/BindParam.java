/*
 * Parameter bean for binding a phone: a type, the phone, a primary flag and a token.
 */
package com.dalveren.plugins.accountfacade.data.param;

import com.dalveren.plugins.accountfacade.utils.BaseJsonBean;

public final class BindParam extends BaseJsonBean {
    public final int type;
    public final String phone;
    public final Boolean isPrimary;
    public final String token;

    public BindParam(int type, String phone, Boolean isPrimary, String token, Integer requestCode) {
        this.type = type;
        this.phone = phone;
        this.isPrimary = isPrimary;
        this.token = token;
    }

    // Bits of defaultsMask mark arguments left at their default value (null).
    public BindParam(int type, String phone, Boolean isPrimary, String token, Integer requestCode, int defaultsMask) {
        // Bit 2 nulls phone, bit 4 isPrimary and bit 8 token; type is an int and is always kept.
        // For example, mask 10 (2 and 8) keeps only type and isPrimary.
        String phoneValue = (defaultsMask & 2) != 0 ? null : phone;
        String tokenValue = (defaultsMask & 8) != 0 ? null : token;
        this.type = type;
        this.phone = phoneValue;
        this.isPrimary = (defaultsMask & 4) != 0 ? null : isPrimary;
        this.token = tokenValue;
    }
}
