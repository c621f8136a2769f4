// Stand-in for the Wangsu (ChinaNetCenter) WCS upload SDK (a vendor SDK, not served by any registry): the upload entry points: set the server (j), the settings (i), the options of
// the next upload (b_4) and upload a file (k) to <server>/file/upload with its token.
package com.chinanetcenter.wcs.android.api;

import android.content.Context;
import android.util.Log;
import com.chinanetcenter.wcs.android.internal.f;
import com.chinanetcenter.wcs.android.network.g;
import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import org.json.JSONObject;

public final class c {
    /** The options of the next upload. */
    public static d b_4;
    /** The settings. */
    public static com.chinanetcenter.wcs.android.a c_4 = new com.chinanetcenter.wcs.android.a();
    private static int threads = 4;
    private static int sliceKb = 512;
    private static Context context;

    private c() {
    }

    /** Threads and slice size (KB) for sliced uploads. */
    public static void h(int threadCount, int sliceSizeKb) {
        threads = threadCount;
        sliceKb = sliceSizeKb;
    }

    public static void b(Context appContext) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
    }

    /** The upload server's base URL. */
    public static void j(String domain) {
        com.chinanetcenter.wcs.android.b.a = domain;
    }

    public static void i(com.chinanetcenter.wcs.android.a settings) {
        c_4 = settings;
    }

    /** Notes an upload that was started. */
    public static void d(String token, String url, long size, String fileName) {
        Log.d("WCS", "upload " + fileName + " (" + size + " bytes) to " + url);
    }

    /** Uploads file under options.a with the token; listener hears progress, the answer or the errors. */
    public static void k(String fileName, Context appContext, String token, File file, Map<String, String> extra,
                         final com.chinanetcenter.wcs.android.listener.c listener, d options) {
        if (token == null || token.trim().isEmpty() || file == null || !file.exists()) {
            HashSet<String> errors = new HashSet<>();
            errors.add(token == null || token.trim().isEmpty() ? "[-1] token invalidate" : "[-1] file no exists");
            listener.b(errors);
            return;
        }
        f request = new f();
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("desc", file.getName());
        if (options != null && options.a != null) params.put("key", options.a);
        if (options != null && options.b != null) params.put("mimeType", options.b);
        if (extra != null) params.putAll(extra);
        request.a = com.chinanetcenter.wcs.android.b.a + "/file/upload";
        request.b = com.chinanetcenter.wcs.android.network.c.POST;
        request.d = params;
        request.f = file;
        request.g = fileName != null ? new File(fileName).getName() : file.getName();
        com.chinanetcenter.wcs.android.listener.a single = new com.chinanetcenter.wcs.android.listener.a() {
            @Override
            public void a(f r, long current, long total) {
                listener.a(current, total);
            }

            @Override
            public void f(int statusCode, JSONObject response) {
                listener.c(response);
            }

            @Override
            public void d(com.chinanetcenter.wcs.android.entity.a error) {
                HashSet<String> errors = new HashSet<>();
                errors.add(error.a());
                listener.b(errors);
            }
        };
        request.i = new b(single);
        com.chinanetcenter.wcs.android.internal.a client = a.a(appContext, c_4);
        com.chinanetcenter.wcs.android.network.b<Void> task = new com.chinanetcenter.wcs.android.network.b<>(client.a, request);
        task.d = single;
        task.e = request.i;
        client.a(task, new g<>(request, new com.chinanetcenter.wcs.android.internal.d(), task, client.d), appContext, null);
        d(token, request.a, file.length(), file.getName());
    }
}
