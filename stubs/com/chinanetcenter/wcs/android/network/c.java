// Stand-in for the Wangsu (ChinaNetCenter) WCS upload SDK (a vendor SDK, not served by any registry): HTTP methods.
package com.chinanetcenter.wcs.android.network;

public enum c {
    GET, POST
}
