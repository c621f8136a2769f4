package com.dalveren.plugins.accountfacade.data.popdata;

/**
 * Popup data for the phone verification page.
 */
public final class PhoneVerifyPopData extends PopData2 {
    public final String phone;
    public final String countryCode;
    public final String verifyCode;

    public PhoneVerifyPopData(Integer requestCode, String phone, String countryCode, String verifyCode, Boolean showSuccessToast) {
        super("n/PLUGIN_PHONE_VERIFY_PAGE", requestCode);
        this.phone = phone;
        this.countryCode = countryCode;
        this.verifyCode = verifyCode;
    }

    // Bits of defaultsMask mark arguments left at their default value (null).
    public PhoneVerifyPopData(Integer requestCode, String phone, String countryCode, String verifyCode, Boolean showSuccessToast, int defaultsMask) {
        // Mask 2 clears phone and mask 4 clears country code. For example, defaultsMask 6 clears
        // both.
        this(requestCode,
                (defaultsMask & 2) != 0 ? null : phone,
                (defaultsMask & 4) != 0 ? null : countryCode,
                (defaultsMask & 8) != 0 ? null : verifyCode, (Boolean) null);
    }

    // Destructured by the pages that read this result: request code, phone, country code, code.
    public final Integer component1() {
        return getRequestCode();
    }

    public final String component2() {
        return phone;
    }

    public final String component3() {
        return countryCode;
    }

    public final String component4() {
        return verifyCode;
    }
}
