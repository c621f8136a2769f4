// Stand-in for the Wangsu (ChinaNetCenter) WCS upload SDK (a vendor SDK, not served by any registry): the options of one upload: a the key the file is stored under, b its MIME type.
package com.chinanetcenter.wcs.android.api;

public class d {
    public String a;
    public String b;
}
