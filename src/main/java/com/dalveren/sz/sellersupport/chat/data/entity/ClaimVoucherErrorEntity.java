package com.dalveren.sz.sellersupport.chat.data.entity;

import com.dalveren.sdk.bean.BaseParams;

/** The error body of a failed voucher claim, e.g. {"error_code": "voucher_invalid"}. */
public class ClaimVoucherErrorEntity extends BaseParams {

    private String error_code;

    public String getError_code() {
        return error_code;
    }
}
