/*
 * Drives endpoint config fetching and the fallback to locally stored config. retryGetEndPoint runs
 * EndPointListFetcher on the IO executor against the fetch state created in the constructor. A
 * failure reported through that state's callback triggers loadCacheData, but only while
 * EndRetriverCache holds no data. loadCacheData restores the stored strategy and caches either the
 * stored image data or the default.
 */
package com.dalveren.sz.endpoint.endpointservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalveren.shopeexlog.config.XlogLogger;
import com.dalveren.sz.chatbotbase.ChatBaseUtils;
import com.dalveren.sz.endpoint.MmsPlayerLibrary;
import com.dalveren.sz.endpoint.endpointservice.manager.EndpointModelManager;
import com.dalveren.sz.endpoint.endpointservice.manager.MMSDataManager;
import com.dalveren.sz.endpoint.endpointservice.model.EndPointData;
import com.dalveren.sz.endpoint.endpointservice.model.EndRetriverCache;
import com.dalveren.sz.endpoint.endpointservice.model.MMSImgData;
import com.dalveren.sz.szthreadkit.MediaHelper;

import io.reactivex.Flowable;
import io.reactivex.internal.schedulers.ExecutorScheduler;

import org.json.JSONObject;

public class EndPointRetriever {
    public static volatile EndPointRetriever instance;

    /**
     * Shared with every EndPointListFetcher this class creates; its retry count persists across
     * calls until resetRetryCount or the fetcher's wrap-around sets it to 0.
     */
    public EndPointFetchState fetcher;

    public EndPointRetriever() {
        fetcher = new EndPointFetchState();
        fetcher.callback = new EndPointRequest.EndPointCallback() {
            @Override
            public void onSuccess(int retryCount, MMSImgData mmsImgData) {

            }

            @Override
            public void onFailure(int retryCount) {
                if (EndRetriverCache.getInstance().getCacheData() == null) {
                    loadCacheData();
                }
            }
        };
    }

    public void retryGetEndPoint(int sourceType) {
        // Nothing is fetched while the service manager is inactive.
        if (!EndPointServiceManager.getInstance().active) {
            return;
        }
        XlogLogger.warn("EndPointGetProvider", "RETRY GET ENDPOINT: ");
        // The constant 0 only triggers the map step; subscribe and observe both run on the media
        // IO executor, and the result or error goes to the two logging consumers.
        Flowable.just(0)
                .map(new EndPointListFetcher(this, sourceType))
                .subscribeOn(io.reactivex.schedulers.Schedulers.from(MediaHelper.getIoExecutor()))
                .observeOn(io.reactivex.schedulers.Schedulers.from(MediaHelper.getIoExecutor()))
                .subscribe(EndPointListLogger.INSTANCE, EndPointListErrorLogger.INSTANCE);

    }

    public void resetRetryCount() {
        fetcher.retryCount = 0;
    }

    public void loadCacheData() {
        try {
            MediaHelper.getSingleThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    Context appContext = MmsPlayerLibrary.appContext;
                    Gson gson = new Gson();
                    MMSImgData mmsImgData = null;
                    try {
                        // setConfigContent runs before the JSON is parsed, so the fetcher's md5s
                        // can use the stored content even when parsing below fails.
                        String spStr = ChatBaseUtils.getUploadStrategy(appContext);
                        if (!TextUtils.isEmpty(spStr)) {
                            XlogLogger.warn("PbFileUtils", "SPSTR: " + spStr);
                            MMSDataManager.getInstance().setConfigContent(spStr);
                            JSONObject jsonObj = new JSONObject(spStr);
                            // A missing or non-object data field makes optJSONObject return null
                            // and toString throw; the outer catch then nulls mmsImgData, which
                            // leads to the default.
                            mmsImgData = gson.fromJson(jsonObj.optJSONObject("data").toString(), MMSImgData.class);
                            XlogLogger.warn("PbFileUtils", "mmsImgData : " + mmsImgData.toString());
                        }
                        String sp = "";
                        try {
                            SharedPreferences sharedPreferences = appContext.getSharedPreferences("sp_upload_sdk_strategy", Context.MODE_PRIVATE);
                            sp = sharedPreferences.getString("sp_upload_sdk_origin_strategy_key", "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A failed SharedPreferences read leaves sp empty, and it is still passed
                        // to parseEndpointJson.
                        EndpointModelManager.getInstance().parseEndpointJson(sp);


                    } catch (Exception e) {
                        e.printStackTrace();
                        mmsImgData = null;
                    }

                    if(mmsImgData==null){
                        mmsImgData = EndRetriverCache.parseDefault();
                    }else {
                        long currentTimeMillis = System.currentTimeMillis();
                        EndPointData endPointData = mmsImgData.endPointData;
                        // pull_time is in seconds and is scaled to milliseconds, so ttl is
                        // compared against an age in milliseconds: a pull at 1000 s read at
                        // 1,005,000 ms is 5000 old and exceeds a ttl of 3000.
                        if(currentTimeMillis - endPointData.pull_time * 1000L > endPointData.ttl){
                            mmsImgData = EndRetriverCache.parseDefault();
                        }
                    }

                    if (mmsImgData != null) {
                        // Cache loads pass -1 as the retry count, while EndPointImgUpdater passes
                        // the real one.
                        EndRetriverCache.getInstance().updateMemoryData(-1, mmsImgData);
                    } else {
                        EndRetriverCache.getInstance().updateMemoryData(-1, null);
                    }
                }
            });
        } catch (Throwable e) {
            // If scheduling the task throws, the memory copy is set to null on the calling thread.
            EndRetriverCache.getInstance().updateMemoryData(-1, null);
            e.printStackTrace();
        }
    }

}
