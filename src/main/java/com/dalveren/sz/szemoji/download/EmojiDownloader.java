package com.dalveren.sz.szemoji.download;

import java.io.File;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads an emoji resource file to a local path, off the caller's thread; emits the written
 * file's path.
 */
public class EmojiDownloader {
    private final OkHttpClient client;

    public EmojiDownloader(OkHttpClient client) {
        this.client = client;
    }

    public Observable<String> download(final String url, File targetFile) {
        return Observable.fromCallable(() -> {
            Response response = client.newCall(new Request.Builder().url(url).build()).execute();
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                response.close();
                throw new java.io.IOException("emoji download failed: " + response.code());
            }
            return body;
        }).map(new DownloadResponseMapper(this, targetFile)).subscribeOn(Schedulers.io());
    }
}
