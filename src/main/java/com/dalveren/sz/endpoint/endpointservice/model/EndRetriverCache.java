/*
 * Holds the process-wide endpoint strategy in memory and answers timing and play-setting questions
 * from it. Each answer falls back to a built-in constant when the data or a field is missing. A
 * single instance from getInstance stores the parsed MMSImgData. updateMemoryData replaces that
 * data and forwards it to the registered EndPointCallback, while setCacheData replaces it without
 * notifying anyone. parseDefault is static and builds a fresh MMSImgData from the bundled JSON,
 * also pushing that JSON to the strategy stores and managers, but it does not install the result,
 * so callers must pass it to setCacheData or updateMemoryData.
 */
package com.dalveren.sz.endpoint.endpointservice.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalveren.shopeexlog.config.XlogLogger;
import com.dalveren.sz.chatbotbase.ChatBaseUtils;
import com.dalveren.sz.endpoint.MmsPlayerLibrary;
import com.dalveren.sz.endpoint.endpointservice.EndPointRequest;
import com.dalveren.sz.endpoint.endpointservice.manager.EndpointModelManager;
import com.dalveren.sz.endpoint.endpointservice.manager.MMSDataManager;

import java.util.HashMap;

import org.json.JSONObject;

public class EndRetriverCache {

    /**
     * Bundled fallback strategy, wrapped in the same envelope of code, msg and data that
     * parseDefault unwraps. Only the "data" object becomes MMSImgData, while the whole string,
     * envelope included, is handed to the stores and managers.
     */
    private static final String DEFAULT_STRATEGY_STRING = "{\n" +
            "\t\"code\": 0,\n" +
            "\t\"msg\": \"Success\",\n" +
            "\t\"data\": {\n" +
            "    \"ver\":1,\n" +
            "    \"endpoint_cron\":{\n" +
            "        \"pull_time\":0,\n" +
            "        \"interval\":3600000,\n" +
            "        \"ttl\":5400000,\n" +
            "        \"network_switch_delay\":5000,\n" +
            "        \"max_retry_count\":5,\n" +
            "        \"fail_retry_period\":60000\n" +
            "    },\n" +
            "    \"md5s\":{\n" +
            "        \"core_player\":\"b320601c364b4b5d7addeb2348991600\",\n" +
            "        \"mms_image\":\"60b1315bb7352d7e5665b86bf417b8e3\",\n" +
            "        \"mms_vod\":\"83906596171c59e082ac182309e9d1ad\",\n" +
            "        \"rtc\":\"5bfdccefa64ad48fe7ec78944e71f7dd\",\n" +
            "  \"livelog\":\"ba8b9f77aa4e32f23ef7e7e639c9100df91\",\n" +
            "  \"upload\":\"fddc13b22e37a30c9147e0ab1dbe128b\"\n" +
            "    },\n" +
            "    \"mms_image\":{\n" +
            "        \"status\":0,\n" +
            "        \"data\":{\n" +
            "            \"api_timeout\":4000,\n" +
            "            \"configs\":{\n" +
            "                \"100\":{\n" +
            "                    \"compress\":{\n" +
            "                        \"quality\":100,\n" +
            "                        \"scale\":1,\n" +
            "                        \"type\":0\n" +
            "                    },\n" +
            "                    \"endpoint\":{\n" +
            "                        \"default_suffix\":\"\",\n" +
            "                        \"domains\":[\n" +
            "        \"img.mms.example\"\n" +
            "  ],\n" +
            "                        \"extend_suffix\":\"\"\n" +
            "                    },\n" +
            "                    \"upload\":{\n" +
            "                        \"backoff_time\":50,\n" +
            "                        \"concurrency\":3,\n" +
            "                        \"default_img_count\":3,\n" +
            "                        \"retry_count\":2,\n" +
            "                        \"slice\":5242880\n" +
            "                    }\n" +
            "                }\n" +
            "            },\n" +
            "            \"ver\":1\n" +
            "        }\n" +
            "    },\n" +
            "     \"mms_vod\":{\n" +
            "        \"status\":0,\n" +
            "        \"data\":{\n" +
            "            \"bandwidth_threshold\":[\n" +
            "                {\n" +
            "                    \"max\":2999,\n" +
            "                    \"max_bitrate\":550000,\n" +
            "                    \"min\":0\n" +
            "                },\n" +
            "                {\n" +
            "                    \"max\":4999,\n" +
            "                    \"max_bitrate\":650000,\n" +
            "                    \"min\":3000\n" +
            "                },\n" +
            "                {\n" +
            "                    \"max\":9999999,\n" +
            "                    \"max_bitrate\":1000000,\n" +
            "                    \"min\":5000\n" +
            "                }\n" +
            "            ],\n" +
            "            \"decode_method\":0,\n" +
            "            \"endpoint\":\"http://play.vod.example\",\n" +
            "            \"ver\":1,\n" +
            "            \"video_codec\":\"H264\",\n" +
            "            \"video_codec_max_defn\":\"V720P\"\n" +
            "        }\n" +
            "    },\n" +
            "     \"core_player\":{\n" +
            "        \"status\":0,\n" +
            "        \"data\":{\n" +
            "    \"H264_sdk_type\":{\n" +
            "        \"0\":0\n" +
            "    },\n" +
            "    \"H265_sdk_type\":{\n" +
            "        \"0\":0\n" +
            "    },\n" +
            "    \"bitrate_stats\":{\n" +
            "        \"dot_interval\":2,\n" +
            "        \"report_interval\":30\n" +
            "    },\n" +
            "    \"default_sdk_type\":{\n" +
            "        \"0\":0\n" +
            "    },\n" +
            "    \"enable_rtl\":false,\n" +
            "    \"enable_view_hw\":false,\n" +
            "    \"hd_enable\":{\n" +
            "        \"H264\":1,\n" +
            "        \"H265\":1,\n" +
            "        \"default\":1\n" + "    },\n" +
            "    \"report_level\":3\n" +
            "}\n" +
            "    },\n" +
            "    \"rtc\":{\n" +
            "        \"status\":0,\n" +
            "        \"data\":{\n" +
            "            \"enable_rtl\":false\n" +
            "        }\n" +
            "    },\n" +
            "    \"livelog\":{\n" +
            "        \"status\":0,\n" +
            "        \"data\":{\n" +
            "            \"log_enabled\":false\n" +
            "        }\n" +
            "    },\n" +
            "    \"upload\":{\n" +
            "        \"status\":0,\n" +
            "        \"data\":{\n" +
            "             \"protocol\":{\n" +
            "                 \"shopeeuss\":\"http\",\n" +
            "                  \"wscloud\":\"http\",\n" +
            "                  \"awscloud\":\"http\"\n" +
            "                          }\n" +
            "        }\n" +
            "    }\n" +
            "}\n" +
            "}";

    private static final String TAG = "EndRetriverCache";

    /**
     * Fallbacks the getters use when cacheData is null or its endpoint section cannot be read. The
     * 180000 used by getIntervalTime differs from the 60-second fallback that needPullData uses on
     * its own.
     */
    private static final int DEFAULT_ENDPOINT_INTERVAL = 180000;
    private static final int DEFAULT_ENDPOINT_RETRY_COUNT = 5;
    private static final int DEFAULT_ENDPOINT_RETRY_INTERVAL = 60000;
    private static final int DEFAULT_NETWORK_SWITCH_DELAY = 5000;
    // key of the image config used for play settings
    private static final int defaultKey = 100;

    /**
     * Listener told about each updateMemoryData call; while it is null, updates are stored
     * silently.
     */
    private EndPointRequest.EndPointCallback iGetEndPointCall;

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile EndRetriverCache sInstance;
    /**
     * Current strategy, null until set; every getter treats null as "use the defaults".
     */
    private MMSImgData cacheData;

    /**
     * Shared by getPlayConfig and updateMemoryData so that a read cannot interleave with a
     * replacement of cacheData and its callback.
     */
    private Object lock = new Object();

    /**
     * Volatile so that a flag set on one thread is visible to other threads checking it before
     * starting another request; this class only stores it.
     */
    private volatile boolean isInRequestingEndPointData = false;

    /**
     * The first check skips locking once the instance exists; the second check, inside the class
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static EndRetriverCache getInstance() {
        if (sInstance == null) {
            synchronized (EndRetriverCache.class) {
                if (sInstance == null) {
                    sInstance = new EndRetriverCache();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns null when the default "data" cannot be parsed; otherwise it returns a new object on
     * each call, which is not stored in cacheData.
     */
    public static MMSImgData parseDefault() {

        XlogLogger.warn(TAG, "parseDefault：" + DEFAULT_STRATEGY_STRING);

        MMSImgData mmsImgData = null;

        Gson gson = new Gson();

        try {
            // These writes run first and their failures are only printed, so a failed save does
            // not stop the in-memory parse below.
            ChatBaseUtils.saveStrategy(MmsPlayerLibrary.appContext, DEFAULT_STRATEGY_STRING);
            ChatBaseUtils.saveOriginStrategy(MmsPlayerLibrary.appContext, DEFAULT_STRATEGY_STRING);
            MMSDataManager.getInstance().setConfigContent(DEFAULT_STRATEGY_STRING);
            EndpointModelManager.getInstance().parseEndpointJson(DEFAULT_STRATEGY_STRING);

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            JSONObject object = new JSONObject(DEFAULT_STRATEGY_STRING);

            // optString returns the nested object serialised as text, which Gson then parses; an
            // absent "data" gives an empty string and leaves the result null.
            if (!TextUtils.isEmpty(object.optString("data"))) {

                MMSImgData config = gson.fromJson(object.optString("data"), MMSImgData.class);

                // This throws if Gson left endPointData null; the catch then skips the assignment
                // below, so the method returns null rather than a partial object.
                XlogLogger.warn(TAG,
                        config.endPointData.network_switch_delay + " ");

                mmsImgData = config;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mmsImgData;

    }

    public MMSImgData getCacheData() {
        return cacheData;
    }

    /**
     * Returns the cached interval narrowed to int. A null endPointData throws inside the try and
     * the 180000 default is kept, just as when cacheData itself is null.
     */
    public long getIntervalTime() {

        int intervalTime = DEFAULT_ENDPOINT_INTERVAL;

        if (cacheData != null) {
            try {
                intervalTime = (int) cacheData.endPointData.interval;
            } catch (Throwable throwable) {

                XlogLogger.warn(TAG, "getIntervalTime exception");
            }
        }
        return intervalTime;
    }

    /**
     * Same pattern: 5 unless the cached endpoint section can be read.
     */
    public int getNetworkFailRetryCount() {

        int retryCount = DEFAULT_ENDPOINT_RETRY_COUNT;

        if (cacheData != null) {
            try {
                retryCount = cacheData.endPointData.max_retry_count;
            } catch (Throwable throwable) {

                XlogLogger.warn(TAG, "getNetworkFailRetryCount exception");
            }
        }
        return retryCount;
    }

    /**
     * Same pattern, with 60000 kept when the endpoint section is missing.
     */
    public int getNetworkFailRetryPeriod() {

        int failRetryPeriod = DEFAULT_ENDPOINT_RETRY_INTERVAL;

        if (cacheData != null) {
            try {
                failRetryPeriod = cacheData.endPointData.fail_retry_period;
            } catch (Throwable throwable) {

                XlogLogger.warn(TAG, "getNetworkFailRetryPeriod exception");
            }

        }

        return failRetryPeriod;
    }

    /**
     * Same narrowing and fallback as getIntervalTime, with 5000 as the default.
     */
    public long getNetworkSwitchDelayTime() {

        int delayTime = DEFAULT_NETWORK_SWITCH_DELAY;

        if (cacheData != null) {
            try {
                delayTime = (int) cacheData.endPointData.network_switch_delay;
            } catch (Throwable throwable) {

                XlogLogger.warn(TAG, "getNetworkSwitchDelayTime exception");
            }
        }
        return delayTime;
    }

    /**
     * Builds a new MediaPlayConfig on each call from the image config stored under defaultKey.
     * With the bundled JSON, key "100" holds upload retry_count 2 and api_timeout 4000.
     */
    public MediaPlayConfig getPlayConfig() {

        synchronized (lock) {

            MediaPlayConfig config = null;
            if (cacheData != null && cacheData.mmsImg != null && cacheData.mmsImg.data != null
                    && cacheData.mmsImg.data.configs != null) {

                Config config1 =
                        cacheData.mmsImg.data.configs.get(defaultKey);

                if (config1 != null && config1.upload != null) {

                    config = new MediaPlayConfig();
                    config.setAddrRetryTimes(cacheData.mmsImg.data.configs.get(defaultKey).upload.retry_count);

                    config.setAddTimeout(cacheData.mmsImg.data.api_timeout);
                }
            }

            // Reached when any link in the chain is null or the entry has no upload section: a
            // 3000 timeout and 2 retries.
            if (config == null) {
                config = new MediaPlayConfig();

                config.setAddTimeout(3000);

                config.setAddrRetryTimes(2);
            }
            return config;
        }
    }

    public EndPointRequest.EndPointCallback getiGetEndPointCall() {
        return iGetEndPointCall;
    }

    public boolean isInRequestingEndPointData() {
        return isInRequestingEndPointData;
    }

    /**
     * True once more than the interval has passed since pull_time. With no cache or no endpoint
     * section, pullTime stays 0 and the result is true for any current clock value. With a cached
     * interval of 3600000 and a pull_time of 1000000, it turns true once the clock passes 4600000.
     */
    public boolean needPullData() {

        long intervalTime = 60*1000L;//1分钟
        long pullTime = 0;
        if (cacheData != null && cacheData.endPointData != null) {
            // The interval is narrowed to int before it widens back to long.
            intervalTime = (int) cacheData.endPointData.interval;
            pullTime = cacheData.endPointData.pull_time;
        }

        return System.currentTimeMillis() - pullTime > intervalTime;
    }

    /**
     * Replaces the data without taking lock and without calling the callback; updateMemoryData is
     * the path that notifies the listener.
     */
    public void setCacheData(MMSImgData cacheData) {
        this.cacheData = cacheData;
    }

    public void setInRequestingEndPointData(boolean inRequestingEndPointData) {
        isInRequestingEndPointData = inRequestingEndPointData;
    }

    public void setiGetEndPointCall(EndPointRequest.EndPointCallback iGetEndPointCall) {
        this.iGetEndPointCall = iGetEndPointCall;
    }

    /**
     * Holds both the instance monitor and lock, so concurrent updates run one at a time and
     * getPlayConfig waits until both the swap and the callback have finished.
     */
    public synchronized void updateMemoryData(int status, MMSImgData mmsImgData) {

        synchronized (lock) {
            XlogLogger.warn(TAG, "updateMemoryData " + status);
            cacheData = mmsImgData;

            // The callback runs on the caller's thread while lock is held, so a slow callback
            // blocks getPlayConfig on other threads; status is passed through unchanged.
            if (iGetEndPointCall != null) {
                iGetEndPointCall.onSuccess(status, mmsImgData);
            }
        }
    }

}
