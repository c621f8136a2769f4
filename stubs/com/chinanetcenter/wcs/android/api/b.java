// Stand-in for the Wangsu (ChinaNetCenter) WCS upload SDK (a vendor SDK, not served by any registry): hands a request's progress to its listener.
package com.chinanetcenter.wcs.android.api;

import com.chinanetcenter.wcs.android.internal.f;
import com.chinanetcenter.wcs.android.internal.i;
import com.chinanetcenter.wcs.android.listener.a;

public class b implements i<f> {
    private final a listener;

    public b(a listener) {
        this.listener = listener;
    }

    @Override
    public void a(f request, long current, long total) {
        listener.a(request, current, total);
    }
}
