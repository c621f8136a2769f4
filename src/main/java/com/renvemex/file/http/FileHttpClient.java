package com.renvemex.file.http;

import com.android.volley.g;
import com.android.volley.l;
import com.android.volley.m;
import com.android.volley.toolbox.c;
import com.android.volley.toolbox.d;
import com.android.volley.toolbox.e;
import com.renvemex.file.common.FileCallback;
import com.renvemex.file.common.FileData;

public class FileHttpClient {

    public final c stack = new d();
    public l requestQueue;

    public static FileHttpClient instance = null;

    /**
     * Builds a request queue with six slots in its dispatcher array, then stops any dispatchers it
     * already has and starts a fresh set.
     */
    public FileHttpClient() {
        com.android.volley.toolbox.a network = new com.android.volley.toolbox.a(stack);
        requestQueue = new l(new e(), network, 6);

        // stop any running dispatchers before starting new ones
        com.android.volley.c cacheDispatcher = requestQueue.j;
        if (cacheDispatcher != null) {
            cacheDispatcher.j = true;
            cacheDispatcher.interrupt();
        }
        // Null slots are skipped, so this also works on a queue whose dispatchers were never
        // created.
        for (int index = 0; index < requestQueue.i.length; index++) {
            if (requestQueue.i[index] != null) {
                g dispatcher = requestQueue.i[index];
                dispatcher.j = true;
                dispatcher.interrupt();
            }
        }

        requestQueue.j = new com.android.volley.c(requestQueue.d, requestQueue.e, requestQueue.f, requestQueue.h);
        requestQueue.j.start();
        // One new dispatcher is started for each array slot, so the array length set above decides
        // how many run.
        for (int index = 0; index < requestQueue.i.length; index++) {
            g dispatcher = new g(requestQueue.e, requestQueue.g, requestQueue.f, requestQueue.h);
            requestQueue.i[index] = dispatcher;
            dispatcher.start();
        }
    }

    /**
     * This class declares no methods of its own; results reach the wrapped FileCallback through
     * the callback field.
     */
    public static class DownloadCallback implements m.b<FileData>, m.a {
        public FileCallback callback;

        public DownloadCallback(FileCallback callback) {
            this.callback = callback;
        }
    }
}
