// Stand-in for the Wangsu (ChinaNetCenter) WCS upload SDK (a vendor SDK, not served by any registry): told of the bytes sent for a request.
package com.chinanetcenter.wcs.android.internal;

public interface i<T> {
    void a(T request, long current, long total);
}
