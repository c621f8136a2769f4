package com.dalveren.sz.mediasdk.load;

/**
 * The reply a MagicLoader gives to download(); nothing in the SDK calls on it yet.
 */
public interface DownloadCallback {
}
