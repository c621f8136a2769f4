// Stand-in for the Wangsu (ChinaNetCenter) WCS upload SDK (a vendor SDK, not served by any registry): the record of a partly uploaded file (its hash and the bytes already sent).
package com.chinanetcenter.wcs.android.entity;

public class b {
    public final String a;
    public long b;

    public b(String fileHash) {
        this.a = fileHash;
    }
}
