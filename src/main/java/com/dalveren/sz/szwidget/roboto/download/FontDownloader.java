/*
 * Downloads and unpacks a font archive into a directory, retrying on failure. The single INSTANCE
 * builds its API service from a base URL chosen by environment and an OkHttp client. download()
 * subscribes a stream that fetches the file on an io thread, writes and unzips it through
 * DownloadFileWriter, and delivers the result or error on the main thread to DownloadResultHandler
 * or DownloadErrorHandler. Both handlers call cancel() and may call download() again. The shared
 * subscription field therefore marks a download in flight, and retryCount caps the total number of
 * attempts.
 */
package com.dalveren.sz.szwidget.roboto.download;

import android.text.TextUtils;

import com.dalveren.sdk.modules.app.network.NetworkModule;
import com.dalveren.sdk.SdkUtilsKt;
import com.dalveren.sdk.modules.ModuleRegistry;
import com.dalveren.sdk.modules.app.application.AppInfo2;
import com.dalveren.sdk.modules.app.application.AppInfoProvider;
import com.dalveren.sz.szthreadkit.MediaHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class FontDownloader {
    public static final FontDownloader INSTANCE = new FontDownloader();
    public final FontApiService apiService;
    public volatile Disposable subscription;
    public volatile int retryCount = 0;

    public FontDownloader() {
        String baseUrl = resolveBaseUrl(currentEnvironment());
        ModuleRegistry registry = SdkUtilsKt.moduleRegistry;
        OkHttpClient sharedClient = null;
        NetworkModule networkModule;
        if (registry != null) {
            networkModule = registry.networkModule;
        } else {
            networkModule = null;
        }
        if (networkModule != null) {
            sharedClient = networkModule.getOkHttpClient();
        }
        OkHttpClient client;
        if (sharedClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            TimeUnit unit = TimeUnit.SECONDS;
            client = builder.connectTimeout(30L, unit).readTimeout(30L, unit).writeTimeout(30L, unit).build();
        } else {
            // newBuilder() gives a separate client that keeps the shared client's configuration
            // and connection pool.
            client = sharedClient.newBuilder().build();
        }
        this.apiService = new FontApiService(baseUrl, client);
    }

    public final void cancel() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        subscription = null;
    }

    /**
     * Only "uat" and "live" get their own address; "test", "staging" and any other value,
     * including null, map to the test address.
     */
    public final String resolveBaseUrl(final String env) {
        if ("test".equals(env)) {
            return "https://cdn.example/media/download/test/";
        }
        if ("uat".equals(env)) {
            return "https://cdn.example/media/download/uat/";
        }
        if ("staging".equals(env)) {
            return "https://cdn.example/media/download/test/";
        }
        if ("live".equals(env)) {
            return "https://cdn.example/media/download/live/";
        }
        return "https://cdn.example/media/download/test/";
    }

    public final String currentEnvironment() {
        ModuleRegistry registry = SdkUtilsKt.moduleRegistry;
        AppInfoProvider appInfoProvider;
        AppInfo2 appInfo;
        if (registry != null && (appInfoProvider = registry.appInfoProvider) != null) {
            appInfo = appInfoProvider.getAppInfo();
        } else {
            appInfo = null;
        }
        String str = "live";
        String env;
        if (appInfo == null) {
            env = "live";
        } else {
            env = appInfo.environment;
        }
        // Falls back to "live" when the registry, provider or app info is missing or the
        // environment is empty, so resolveBaseUrl picks the live address by default.
        return !TextUtils.isEmpty(env) ? env : str;
    }

    public final synchronized void download(final String url, final String directory, final String fileName) {
        boolean needsDownload;
        // retryCount starts at 0 and is only ever incremented, so at most two attempts run: 0
        // passes and becomes 1, 1 passes and becomes 2, and later calls do nothing. A call made
        // while a subscription exists is also ignored.
        if (subscription == null && retryCount <= 1) {
            File file = new File(directory, fileName);
            // Any leftover archive from an earlier attempt is removed before deciding.
            MediaHelper.deleteFile(file.getAbsolutePath());
            File fontsDir = new File(directory, "fonts");
            // skip when the fonts folder already holds files
            if (!fontsDir.exists() || !fontsDir.isDirectory()) {
                needsDownload = true;
            } else {
                File[] listFiles = fontsDir.listFiles();
                if (listFiles == null || listFiles.length <= 0) {
                    needsDownload = true;
                } else {
                    needsDownload = false;
                }
            }
            if (needsDownload) {
                this.retryCount++;
                subscription = this.apiService.retrofit.create(FontDownloadApi.class).downloadFile(url).map(new DownloadFileWriter(file, UnzipProcessor.INSTANCE)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DownloadResultHandler(this, directory, url, fileName), new DownloadErrorHandler(this, directory, url, fileName));
            }
        }
    }
}
