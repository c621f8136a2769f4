// Stand-in for the Wangsu (ChinaNetCenter) WCS upload SDK (a vendor SDK, not served by any registry): the state of one running request (whether it was cancelled).
package com.chinanetcenter.wcs.android.internal;

public class d {
    public volatile boolean a;
}
