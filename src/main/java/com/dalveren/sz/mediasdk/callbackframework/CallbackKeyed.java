/*
 * Contract for objects that expose a String key via getKey.
 */
package com.dalveren.sz.mediasdk.callbackframework;

public interface CallbackKeyed {
    String getKey();
}
