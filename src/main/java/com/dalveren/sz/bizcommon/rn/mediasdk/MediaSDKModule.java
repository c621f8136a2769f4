/*
 * Connects JavaScript to the media SDK singleton for magic effects and music.
 * getParamsForMagicRequest returns device details as a JSON string. passMagicList replaces the
 * shared static MagicCache.magicList with a parsed list. preloadMagic and preloadMusic parse a
 * JSON object into a detail class and copy its fields into an SDK config. Each then resolves the
 * promise from the SDK's completion callback with {"onComplete": resultCode}. Every result crosses
 * the bridge as a serialized JSON string, not a map, so callers must parse it.
 */
package com.dalveren.sz.bizcommon.rn.mediasdk;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.dalveren.sdk.util.GsonUtil;
import com.dalveren.sz.bizcommon.rn.cache.Magic;
import com.dalveren.sz.bizcommon.rn.cache.MagicCache;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZMediaMagicModel;
import com.dalveren.sz.mediasdk.config.SSZSameMusicConfig;
import com.dalveren.sz.mediasdk.data.SSZMediaSDKDeviceInfo;
import com.dalveren.sz.mediasdk.function.base.FunctionListener;

import java.io.Serializable;
import java.util.List;

public class MediaSDKModule extends ReactContextBaseJavaModule {


    private static final String TAG = "MediaSDKModule";

    @ReactMethod
    public void getParamsForMagicRequest(Promise promise) {
        // System version and performance are converted with String.valueOf, so they reach
        // JavaScript as strings. os_type is added as a number.
        SSZMediaSDKDeviceInfo androidDeviceInfo = SSZMediaManager.getInstance().getAndroidDeviceInfo();
        JsonObject result = new JsonObject();
        result.addProperty("os_type", 0);
        result.addProperty("os_system_version", String.valueOf(androidDeviceInfo.getSystemVersion()));
        result.addProperty("sdk_version", androidDeviceInfo.getMediaSDKVersion());
        result.addProperty("model", androidDeviceInfo.getModel());
        result.addProperty("android_performance", String.valueOf(androidDeviceInfo.getPerformance()));
        Logger.d(TAG, "getParamsForMagicRequest " + result.toString());
        // Resolves with the serialized text, for example {"os_type":0,"os_system_version":"…",…},
        // not a structured object.
        promise.resolve(result.toString());
    }

    @ReactMethod
    public void passMagicList(String magics) {
        try {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic List<Magic> type at runtime, so
            // Gson builds Magic elements instead of generic maps.
            List<Magic> list = gson.fromJson(magics, new TypeToken<List<Magic>>() {
            }.getType());
            // Gson returns null for empty input. The cache is touched only for a non-empty list,
            // which is cleared and refilled. "[]" or null leaves the previous list in place.
            if (list != null) {
                if (list.size() > 0) {
                    MagicCache.magicList.clear();
                    MagicCache.magicList.addAll(list);
                }
            }
        } catch (Exception e) {
            // Malformed JSON is logged and swallowed. This method takes no promise, so JavaScript
            // gets no error back.
            Logger.e(e, "Internal error!!!");
        }
    }


    @ReactMethod
    public void preloadMagic(String json, Promise onComplete) {

        Logger.d(TAG, "preloadMagic " + json);

        SSZMediaMagicModel magicModel = new SSZMediaMagicModel();

        // Gson fills the public fields by matching the snake_case JSON keys exactly. Absent keys
        // stay null, or 0 for magic_type.
        MagicDetail magic = GsonUtil.gson.fromJson(json, MagicDetail.class);

        magicModel.setMagicId(magic.magic_id);
        magicModel.setMagicZipMD5(magic.magic_zip_md5);
        magicModel.setMagicZipUrl(magic.magic_zip_url);
        magicModel.setCreatorId(magic.creator_id);
        magicModel.setMagicName(magic.magic_name);
        magicModel.setMagicType(magic.magic_type);
        magicModel.setMagicTabId(magic.magic_tab_id);
        magicModel.setMagicCoverUrl(magic.magic_cover_url);
        magicModel.setMusicId(magic.music_id);

        // The promise is resolved only in onCompleted; progress updates are ignored. A result code
        // of 0, for example, resolves with the string {"onComplete":0}.
        SSZMediaManager.getInstance().prepareMagic(magicModel, new FunctionListener() {
            @Override
            public void onProgressUpdate(float progress) {

            }

            @Override
            public void onCompleted(int resultCode) {

                Logger.d(TAG, "prepareMagic onComplete resultCode:" + resultCode);

                JsonObject result = new JsonObject();
                result.addProperty("onComplete", resultCode);
                onComplete.resolve(result.toString());
            }
        });
    }

    @ReactMethod
    public void preloadMusic(String json, Promise onComplete) {
        Logger.d(TAG, "preloadMusic :" + json);
        SSZSameMusicConfig musicConfig = new SSZSameMusicConfig();
        // The JSON keys differ from the config names: mid becomes the music id, music_time becomes
        // the duration (a long), and start_time becomes the start (an int).
        MusicDetail music = GsonUtil.gson.fromJson(json, MusicDetail.class);

        musicConfig.setMusicId(music.mid);
        musicConfig.setMusicUrl(music.url);
        musicConfig.setMusicName(music.music_name);
        musicConfig.setMusicDuration(music.music_time);
        musicConfig.setMusicType(music.type);
        musicConfig.setMusicCover(music.music_cover);
        musicConfig.setMusicStart(music.start_time);
        musicConfig.setAuthorName(music.author_name);

        // Follows the same completion pattern as preloadMagic: the promise resolves only from
        // onCompleted, with {"onComplete": resultCode}.
        SSZMediaManager.getInstance().prepareMusic(musicConfig, new FunctionListener() {

            @Override
            public void onProgressUpdate(float v) {

            }

            @Override
            public void onCompleted(int resultCode) {

                Logger.d(TAG, "onComplete resultCode:" + resultCode);
                JsonObject result = new JsonObject();
                result.addProperty("onComplete", resultCode);
                onComplete.resolve(result.toString());
            }
        });
    }

    @Override
    public String getName() {
        // JavaScript reaches this module under this literal name.
        return "MediaSDKModule";
    }

    /**
     * The JSON shape accepted by preloadMagic. The private no-argument constructor stops other
     * code from creating it, but Gson can still instantiate it through reflection.
     */
    public static class MagicDetail implements Serializable {
        public String magic_id;
        public String magic_zip_md5;
        public String magic_zip_url;
        public String creator_id;
        public String magic_name;
        public int magic_type;
        public String magic_tab_id;
        public String magic_cover_url;
        public String music_id;

        private MagicDetail() {}
    }

    /**
     * The JSON shape accepted by preloadMusic, built by Gson the same way as MagicDetail.
     */
    public static class MusicDetail implements Serializable {
        public String mid;
        public String url;
        public String music_name;
        public long music_time;
        public int type;
        public String music_cover;
        public int start_time;
        public String author_name;

        private MusicDetail() {}
    }
}
