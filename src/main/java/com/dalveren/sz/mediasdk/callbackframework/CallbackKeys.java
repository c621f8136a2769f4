/*
 * Static helper that maps a CallbackKeyed instance to a String key.
 */
package com.dalveren.sz.mediasdk.callbackframework;

public final class CallbackKeys {

    public static String keyOf(CallbackKeyed keyed) {
        return "";
    }
}
