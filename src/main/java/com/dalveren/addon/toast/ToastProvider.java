package com.dalveren.addon.toast;

import android.content.Context;

import com.dalveren.addon.toast.proto.ToastRequest;

/**
 * Shows a toast that a page asks for.
 */
public interface ToastProvider {
    void showToast(Context context, ToastRequest request);
}
