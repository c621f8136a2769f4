/*
 * Startup task that gives each process its own WebView data directory by using the current process
 * name as the directory suffix, on Android 9 (API 28) and later only.
 */
package com.dalveren.app.application.shopeetask;

import android.os.Build;
import android.webkit.WebView;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.util.ProcessUtils;

public class WebViewDirInitTask extends ApplicationTask {
    public WebViewDirInitTask(String name, boolean isSync, ShopeeApplication application) {
        super(name, isSync, application);
    }

    @Override
    public void execute(String processName) {
        try {
            // use the process name as the webview data directory suffix
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                String currentProcess = ProcessUtils.getProcessName();
                // A null process name becomes an empty suffix.
                String CURRENT_WEBVIEW_SUFFIX = (currentProcess != null) ? currentProcess : "";
                // Android accepts this only before the process first uses a WebView and otherwise
                // throws IllegalStateException, which the catch below absorbs along with any other
                // exception.
                WebView.setDataDirectorySuffix(CURRENT_WEBVIEW_SUFFIX);
            }
        } catch (Exception e) {

        }
    }
}
