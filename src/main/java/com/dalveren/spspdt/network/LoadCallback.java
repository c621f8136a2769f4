/*
 * Delivers either a loaded string result or an error code and message.
 */
package com.dalveren.spspdt.network;

public interface LoadCallback {
    void onLoaded(String result);

    void onError(int code, String msg);
}
