// Stand-in for the Wangsu (ChinaNetCenter) WCS upload SDK (a vendor SDK, not served by any registry): the upload server's base URL.
package com.chinanetcenter.wcs.android;

public final class b {
    public static String a = "";

    private b() {
    }
}
