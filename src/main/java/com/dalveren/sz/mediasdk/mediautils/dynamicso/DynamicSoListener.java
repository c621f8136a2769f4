/*
 * Receives per-module outcomes of on-demand downloading; each method gets the module name, and the
 * failure methods also get the response's error message.
 */
package com.dalveren.sz.mediasdk.mediautils.dynamicso;

/**
 * 按需下载监听器
 */
public interface DynamicSoListener {
    void onCancelled(String moduleName);

    void onFailed(String moduleName, String message);

    void onInstallFailed(String moduleName, String message);

    void onInstallSucceeded(String moduleName);

    void onInstalled(String moduleName);

    void onRemoved(String moduleName);

    void onRequestFailed(String moduleName, String message);
}
