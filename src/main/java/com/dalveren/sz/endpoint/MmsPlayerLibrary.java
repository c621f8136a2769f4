/*
 * Builds image URLs from cached endpoint configuration and drives the endpoint service's refresh
 * cycle around app lifecycle changes. fetchUrl reads the EndRetriverCache snapshot, picks a config
 * by view width and then a random domain, and returns the outcome as a JSON string. initWith must
 * run first: it stores the application context and starts tracking and the EndPointServiceManager
 * singleton. The foreground callback starts a new endpoint fetch when cached data has expired or
 * is absent, then restarts the manager's timer; the background callback stops that timer.
 */
package com.dalveren.sz.endpoint;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.JsonObject;
import com.dalveren.sz.endpoint.endpointservice.EndPointServiceManager;
import com.dalveren.sz.endpoint.endpointservice.model.Config;
import com.dalveren.sz.endpoint.endpointservice.model.EndPointData;
import com.dalveren.sz.endpoint.endpointservice.model.EndRetriverCache;
import com.dalveren.sz.endpoint.endpointservice.model.Endpoint;
import com.dalveren.sz.endpoint.endpointservice.model.MMSImg;
import com.dalveren.sz.endpoint.endpointservice.model.MMSImgData;
import com.dalveren.sz.endpoint.endpointservice.network.NetworkMonitor;
import com.dalveren.sz.ssztracking.SSZTracker;
import com.dalveren.shopeexlog.config.XlogLogger;

import java.util.HashMap;
import java.util.Random;

/**
 * Static entry point. appContext is set by initWith. listener is set by EndPointServiceManager.init;
 * the foreground and background callbacks act only once it is set, on the EndPointServiceManager
 * singleton.
 */
public class MmsPlayerLibrary {

    public static Context appContext;
    public static LibraryListener listener;

    /**
     * 传入图片hash以及url尾缀，返回包含是否成功和目标图片URL的JSON字符串
     */
    public static String fetchUrl(String hash, int viewWidth, String urlSuffix) {
        // Starts as failure with an empty URL, so every early exit below yields
        // {"hasSucceed":false,"imgUrl":""}.
        Pair<Boolean, String> result = new Pair<>(Boolean.FALSE, "");
        // Only a non-empty hash of exactly 32 characters is accepted; any other length fails
        // without reading the cache.
        if (!TextUtils.isEmpty(hash) && hash.length() == 32) {
            MMSImgData cacheData = EndRetriverCache.getInstance().getCacheData();
            if (cacheData != null) {
                // 优先使用对应的配置，否则使用默认配置100
                Endpoint endpoint = null;
                MMSImg mmsImg = cacheData.mmsImg;
                if (mmsImg != null && mmsImg.data != null && mmsImg.data.configs != null) {
                    HashMap<Integer, Config> configs = mmsImg.data.configs;
                    // A config counts only when its endpoint is non-null; for example, viewWidth
                    // 200 with no usable entry at key 200 falls back to key 100, and with neither
                    // the result stays a failure.
                    if (configs.get(viewWidth) != null && configs.get(viewWidth).endpoint != null) {
                        endpoint = configs.get(viewWidth).endpoint;
                    } else if (configs.get(100) != null && configs.get(100).endpoint != null) {
                        endpoint = configs.get(100).endpoint;
                    }
                }
                if (endpoint != null) {
                    String[] domains = endpoint.domains;
                    if (domains != null && domains.length > 0) {
                        // Each call picks one domain uniformly at random; if the chosen entry is
                        // empty the call fails even when other entries are not.
                        String domain = domains[new Random().nextInt(domains.length)];
                        if (!TextUtils.isEmpty(domain)) {
                            // Parts are joined in a fixed order with no separators added: scheme,
                            // domain, slash, hash, caller suffix, default_suffix, extend_suffix;
                            // empty suffixes are skipped.
                            String url = "http://" + domain + "/" + hash;
                            if (!TextUtils.isEmpty(urlSuffix)) {
                                url = url + urlSuffix;
                            }
                            if (!TextUtils.isEmpty(endpoint.default_suffix)) {
                                url = url + endpoint.default_suffix;
                            }
                            if (!TextUtils.isEmpty(endpoint.extend_suffix)) {
                                url = url + endpoint.extend_suffix;
                            }
                            result = new Pair<>(Boolean.TRUE, url);
                        }
                    }
                }
            }
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("hasSucceed", result.first);
        jsonObject.addProperty("imgUrl", result.second);
        String jsonString = jsonObject.toString();
        // Every call logs the returned JSON, whether it succeeded or not.
        XlogLogger.warn("MmsPlayerLibrary", "fetchUrl: "+jsonString);
        return jsonString;
    }

    /**
     * 初始化
     */
    public synchronized static void initWith(Application application) {
        // Callers run this setup one at a time; appContext is assigned before the other steps, so
        // it stays set even if tracking or manager setup throws, and any Throwable is logged and
        // swallowed rather than passed to the caller.
        try {
            XlogLogger.warn("MmsPlayerLibrary", "initWith");
            appContext = application;
            SSZTracker.init(application);
            EndPointServiceManager.getInstance().init();
        } catch (Throwable throwable) {
            XlogLogger.warn("MmsPlayerLibrary", "initWith error");
        }
    }

    /**
     * 应用切换回前台
     */
    public static void onAppInForeground() {
        if (listener != null) {
            XlogLogger.warn("MmsPlayerLibrary", "onAppInForeground in MmsPlayerLibrary");
            // isForeground is set before the ignore check, so it becomes true even when this
            // foreground event is skipped.
            EndPointServiceManager.getInstance().isForeground = true;
            EndPointServiceManager manager = EndPointServiceManager.getInstance();
            // ignoreNextForeground skips exactly one foreground event: it is cleared below, and
            // neither a fetch nor a timer restart happens for that event.
            if (!manager.ignoreNextForeground) {
                MMSImgData cacheData = EndRetriverCache.getInstance().getCacheData();
                if (cacheData != null) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // pull_time is multiplied by 1000 into milliseconds and the elapsed time is
                    // compared with ttl directly; e.g. pull_time 1000, now 1,005,000 and ttl 3000
                    // give 5000 > 3000, so a refetch starts.
                    EndPointData endPointData = cacheData.endPointData;
                    // 缓存过期且网络可用时重新拉取
                    if (currentTimeMillis - endPointData.pull_time * 1000L > endPointData.ttl
                            && NetworkMonitor.isNetworkConnected()) {
                        // Retry counting restarts before the fetch; state is 2 while
                        // retryGetEndPoint is called with it and becomes 4 as soon as that call
                        // returns.
                        manager.dataSource.resetRetryCount();
                        manager.state = 2;
                        manager.dataSource.retryGetEndPoint(manager.state);
                        manager.state = 4;
                    }
                    XlogLogger.warn("EndPointServiceManager", "onInForeground 1");
                    manager.startTimer();
                } else {
                    // With no cached data the fetch depends only on connectivity, and the timer
                    // restarts either way.
                    if (NetworkMonitor.isNetworkConnected()) {
                        manager.dataSource.resetRetryCount();
                        manager.state = 2;
                        manager.dataSource.retryGetEndPoint(manager.state);
                        manager.state = 4;
                    }
                    manager.startTimer();
                }
            } else {
                manager.ignoreNextForeground = false;
            }
        }
    }

    /**
     * 应用切换到后台
     */
    public static void onAppInBackground() {
        if (listener != null) {
            XlogLogger.warn("MmsPlayerLibrary", "onAppInBackground in MmsPlayerLibrary");
            XlogLogger.warn("EndPointServiceManager", "onInBackground 1");
            EndPointServiceManager.getInstance().isForeground = false;
            // stopTimer is a static method taking the singleton, while startTimer is called on the
            // instance.
            EndPointServiceManager.stopTimer(EndPointServiceManager.getInstance());
        }
    }

    /**
     * Type of the listener field; its single method, getStrategy, is not invoked in this class.
     */
    public interface LibraryListener {

        void getStrategy();
    }
}
