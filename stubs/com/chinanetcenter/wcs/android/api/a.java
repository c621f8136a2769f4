// Stand-in for the Wangsu (ChinaNetCenter) WCS upload SDK (a vendor SDK, not served by any registry): gives the HTTP client for the settings (one per settings object).
package com.chinanetcenter.wcs.android.api;

import android.content.Context;

public final class a {
    private static com.chinanetcenter.wcs.android.a settings;
    private static com.chinanetcenter.wcs.android.internal.a client;

    private a() {
    }

    public static synchronized com.chinanetcenter.wcs.android.internal.a a(Context context,
                                                                           com.chinanetcenter.wcs.android.a config) {
        if (client == null || settings != config) {
            settings = config;
            client = new com.chinanetcenter.wcs.android.internal.a(config);
        }
        return client;
    }
}
