// Stand-in for the Wangsu (ChinaNetCenter) WCS upload SDK (a vendor SDK, not served by any registry): told how an upload started by c.k goes: a progress, c the server's answer,
// b the errors.
package com.chinanetcenter.wcs.android.listener;

import java.util.HashSet;
import org.json.JSONObject;

public abstract class c {
    public void a(long current, long total) {
    }

    public abstract void b(HashSet<String> errors);

    public abstract void c(JSONObject response);
}
