package com.dalveren.spspdt.utils.deviceid.identity;

/**
 * Receives the result of a lookup. When the device is unsupported, the message may be null.
 */
public interface IdCallback {
    /**
     * Callback success with the identifier
     *
     * @param oaid the identifier
     */
    void onSuccess(String oaid);

    /**
     * Callback failure of the identifier lookup
     *
     * @param supported true if the device is supported
     * @param message   the error message
     */
    void onError(boolean supported, String message);
}
