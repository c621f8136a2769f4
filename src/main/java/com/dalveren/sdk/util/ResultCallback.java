package com.dalveren.sdk.util;

/** Gets the outcome of a dialog or task as a code; its caller documents the codes. */
public interface ResultCallback {
    void onResult(int result);
}
