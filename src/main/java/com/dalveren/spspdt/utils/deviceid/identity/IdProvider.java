package com.dalveren.spspdt.utils.deviceid.identity;

/**
 * One vendor-specific way of looking up the identifier. Results are delivered through IdCallback.
 */
public interface IdProvider {
    /**
     * @return true if the target device is supported
     */
    boolean isSupported();

    /**
     * @param callback the result callback
     */
    void getIds(IdCallback callback);
}
