/*
 * Builds SSZMediaRequestBuilder objects for a Uri or a path string over one RequestManager, and
 * pauses or resumes that manager's requests. A Uri is first offered to the UriImageLoader list in
 * order, and the first loader that can handle it is set as the request's model loader. Otherwise a
 * plain bitmap request gets the Uri or string as its url. Every new request starts with
 * Integer.MIN_VALUE for both sizes until resize replaces them.
 */
package com.dalveren.sz.mediasdk.mediautils.loader;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dalveren.core.imageloader.RequestBuilder;
import com.dalveren.core.imageloader.RequestManager;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.io.File;
import java.util.List;

public class SSZMediaRequestManager {
    public final Context context;
    public final RequestManager imageLoader;
    public final List<UriImageLoader> loaders;

    public SSZMediaRequestManager(Context context,
                             RequestManager imageLoader,
                             List<UriImageLoader> loaders) {
        this.context = context;
        this.imageLoader = imageLoader;
        this.loaders = loaders;
    }

    /**
     * A null uri finds no loader and yields a plain request whose url is null.
     */
    public SSZMediaRequestBuilder load(Uri uri) {
        SSZMediaRequestBuilder builder = findLoader(uri);
        if (builder != null) {
            return builder;
        }
        RequestBuilder request = imageLoader.asBitmap();
        request.url = uri;
        request.override(Integer.MIN_VALUE, Integer.MIN_VALUE);
        return new SSZMediaRequestBuilder(context, request);
    }

    public SSZMediaRequestBuilder loadPath(String path) {
        if (!TextUtils.isEmpty(path) && path.startsWith("file://")) {
            try {
                String filePath = path.substring(7);
                Uri uri = Uri.fromFile(new File(filePath));
                if (uri != null) {
                    path = uri.toString();
                }
            } catch (Throwable e) {
                MediaUtils.logError("SSZMediaRequestManager", "fail to normalize file path, path = " + path, e);
            }
        }

        // uri stays null when path is null or parsing throws; findLoader then returns null and a
        // plain request is built.
        Uri uri = null;
        if (path != null) {
            try {
                uri = Uri.parse(path);
            } catch (Exception e) {
                MediaUtils.logError("SSZMediaRequestManager", "Illegal path: " + path, e);
            }
        } else {
            MediaUtils.logInfo("SSZMediaRequestManager", "path is null");
        }
        SSZMediaRequestBuilder builder = findLoader(uri);
        if (builder != null) {
            return builder;
        }
        RequestBuilder request = imageLoader.asBitmap();
        // Unlike load, the url here is the possibly normalized string, not the parsed Uri.
        request.url = path;
        request.override(Integer.MIN_VALUE, Integer.MIN_VALUE);
        return new SSZMediaRequestBuilder(context, request);
    }

    public void resumeRequests() {
        // Same destroyed-context guard and logging as the builder's into methods; the manager
        // itself is left as it is.
        if (SSZMediaImageLoader.isActivityDestroyed(context)) {
            MediaUtils.logInfo("SSZMediaRequestManager", "resumeRequests: activity is destroyed");
            return;
        }
        try {
            imageLoader.resumeRequests();
        } catch (Throwable e) {
            MediaUtils.logError("SSZMediaRequestManager", "fail to resume requests", e);
        }
    }

    public void pauseRequests() {
        if (SSZMediaImageLoader.isActivityDestroyed(context)) {
            MediaUtils.logInfo("SSZMediaRequestManager", "pauseRequests: activity is destroyed");
            return;
        }
        try {
            imageLoader.pauseRequests();
        } catch (Throwable e) {
            MediaUtils.logError("SSZMediaRequestManager", "fail to pause requests", e);
        }
    }

    /**
     * Walks loaders in list order and builds a request for the first non-null loader whose
     * canHandle accepts the uri; a null uri, a null list or no match gives null. Each match gets a
     * new request from asBitmap.
     */
    public final SSZMediaRequestBuilder findLoader(Uri uri) {
        if (uri == null) {
            return null;
        }
        if (loaders != null) {
            int size = loaders.size();
            for (int i = 0; i < size; i++) {
                UriImageLoader loader = loaders.get(i);
                if (loader != null && loader.canHandle(uri)) {
                    RequestBuilder request = imageLoader.asBitmap();
                    request.url = uri;
                    request.setModelLoader(loader);
                    request.override(Integer.MIN_VALUE, Integer.MIN_VALUE);
                    return new SSZMediaRequestBuilder(context, request);
                }
            }
        }
        return null;
    }
}
