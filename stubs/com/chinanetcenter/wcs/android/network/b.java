// Stand-in for the Wangsu (ChinaNetCenter) WCS upload SDK (a vendor SDK, not served by any registry): a running upload: d is told how it ends, e of its progress.
package com.chinanetcenter.wcs.android.network;

import com.chinanetcenter.wcs.android.internal.f;
import com.chinanetcenter.wcs.android.internal.i;
import java.util.concurrent.Future;
import okhttp3.OkHttpClient;

public class b<T> {
    public final OkHttpClient a;
    public final f b;
    public com.chinanetcenter.wcs.android.listener.a d;
    public i<f> e;
    public Future<?> f;

    public b(OkHttpClient client, f request) {
        this.a = client;
        this.b = request;
    }
}
