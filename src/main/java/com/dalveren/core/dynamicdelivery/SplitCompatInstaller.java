package com.dalveren.core.dynamicdelivery;

import android.content.Context;

/**
 * Makes installed feature modules' code and resources available to a context.
 */
public interface SplitCompatInstaller {
    void startDownload(Context context);

    void uninstall(Context context);
}
