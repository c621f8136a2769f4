package com.dalveren.plugins.accountfacade.data.popdata;

public final class PhoneAskPopData extends PopData2 {
    public final String phone;
    public final String countryCode;

    public PhoneAskPopData(Integer requestCode, String phone, String countryCode) {
        super("n/PLUGIN_PHONE_ASK_PAGE", requestCode);
        this.phone = phone;
        this.countryCode = countryCode;
    }

    public PhoneAskPopData(Integer requestCode, String phone, String countryCode, int defaultsMask) {
        // Bit 2 nulls phone and bit 4 nulls countryCode; the request code always passes through.
        // For example, mask 6 clears both.
        this(requestCode, (defaultsMask & 2) != 0 ? null : phone, (defaultsMask & 4) != 0 ? null : countryCode);
    }
}
