// Stand-in for the Wangsu (ChinaNetCenter) WCS upload SDK (a vendor SDK, not served by any registry): told how the upload of one file goes: a progress, f the server's answer, d an
// error.
package com.chinanetcenter.wcs.android.listener;

import com.chinanetcenter.wcs.android.internal.f;
import org.json.JSONObject;

public abstract class a {
    public void a(f request, long current, long total) {
    }

    public abstract void f(int statusCode, JSONObject response);

    public abstract void d(com.chinanetcenter.wcs.android.entity.a error);
}
