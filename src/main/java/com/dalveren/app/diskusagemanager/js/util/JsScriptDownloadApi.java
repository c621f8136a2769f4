package com.dalveren.app.diskusagemanager.js.util;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Downloads the disk threshold check script from the URL of its config.
 */
public interface JsScriptDownloadApi {

    @GET
    @Streaming
    Call<ResponseBody> download(@Url String url);
}
