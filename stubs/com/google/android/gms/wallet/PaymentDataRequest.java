// Stand-in for Google Pay (play-services-wallet, a payment service not served by any registry): the JSON of a payment request.
package com.google.android.gms.wallet;

public final class PaymentDataRequest {
    private final String json;

    private PaymentDataRequest(String json) {
        this.json = json;
    }

    public static PaymentDataRequest fromJson(String json) {
        return new PaymentDataRequest(json);
    }

    public String toJson() {
        return json;
    }
}
