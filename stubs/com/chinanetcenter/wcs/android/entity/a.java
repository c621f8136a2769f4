// Stand-in for the Wangsu (ChinaNetCenter) WCS upload SDK (a vendor SDK, not served by any registry): an upload error.
package com.chinanetcenter.wcs.android.entity;

public class a {
    private final int code;
    private final String message;

    public a(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int b() {
        return code;
    }

    /** The error as text. */
    public String a() {
        return "[" + code + "] " + message;
    }

    @Override
    public String toString() {
        return a();
    }
}
