// Stand-in for the Wangsu (ChinaNetCenter) WCS upload SDK (a vendor SDK, not served by any registry): the upload settings: a retries, b connect timeout (ms),
// c read/write timeout (ms), d concurrent requests.
package com.chinanetcenter.wcs.android;

public class a {
    public int a = 3;
    public int b = 60000;
    public int c = 30000;
    public int d = 2;
}
