// Stand-in for the Wangsu (ChinaNetCenter) WCS upload SDK (a vendor SDK, not served by any registry): the HTTP client that runs upload requests on its executor d.
package com.chinanetcenter.wcs.android.internal;

import android.content.Context;
import com.chinanetcenter.wcs.android.network.b;
import com.chinanetcenter.wcs.android.network.g;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import okhttp3.OkHttpClient;

public class a {
    public final OkHttpClient a;
    public final ExecutorService d;

    public a(com.chinanetcenter.wcs.android.a settings) {
        com.chinanetcenter.wcs.android.a s = settings != null ? settings : new com.chinanetcenter.wcs.android.a();
        a = new OkHttpClient.Builder()
                .connectTimeout(s.b, TimeUnit.MILLISECONDS)
                .readTimeout(s.c, TimeUnit.MILLISECONDS)
                .writeTimeout(s.c, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(s.a > 0)
                .build();
        d = Executors.newFixedThreadPool(Math.max(1, s.d));
    }

    /** Runs the request call in the background. */
    public <T> void a(b<T> task, g<T> call, Context context, Object tag) {
        task.f = d.submit(call);
    }
}
