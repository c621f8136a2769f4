/*
 * Builds one JSON object per playback event and sends it through PlayerUtils.reportToLiveTech with
 * a fixed event id (10028, 10024, 10020, 10022 or 10021), the caller's page code, the live flag
 * and reportMode. Each method copies the URL, format and vid from the UrlResult when one is given,
 * then adds that event's own values. It also attaches vodCommon, serialized by the shared Gson,
 * under vod_common when that field is set. PlayerReporterState.setPlayUrl replaces vodCommon with
 * a new trace id for each URL, so every event sent after that call carries the same trace_id until
 * the next URL. Several optional measurements are dropped when they are zero or negative, so no
 * placeholder is sent for them.
 */
package com.dalveren.sz.mmsplayer.player.playerview.reporter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.data.VodCommon;
import com.dalveren.sz.mmsplayer.urlgenerate.UrlResult;

/**
 * 以 JSON 形式上报的埋点实现
 */
public class JsonEventReporter implements EventReporter {
    /**
     * 该条播放实例的公共数据
     */
    public VodCommon vodCommon;

    /**
     * 上报模式
     */
    public int reportMode = -1;

    /** The owning player's type, set by MmsPlayer. */
    public int playerType;

    /**
     * One instance serves all five methods for turning vodCommon into a JSON tree.
     */
    public final Gson gson = new Gson();

    /**
     * 播放上下文埋点事件 10028
     */
    @Override
    public void reportPlayEvent(int pageCode, int playerList, UrlResult urlResult, boolean isHitCache,
                                int urlIndex, boolean isLive, long firstPackageCost, String txUuid, long userActionInterval,
                                long videoDownloadSpeed, long duration, String codec,
                                int videoBitrate, int audioBitrate, int fps, double processMemoryPercent,
                                double cpuPercent, double machineMemory, double temperatureCelsius, long appTransferSpeed,
                                long deviceTransferSpeed, String videoQuality, int width, int height, String spcdnLabels) {
        JsonObject json = new JsonObject();
        json.addProperty("action", playerList);
        // With no UrlResult, the URL fields are left out, and for live playback so are definition,
        // size and bitrates; for VOD, definition and size still come from the parameters below.
        if (urlResult != null) {
            json.addProperty("video_url", urlResult.getUrl());
            json.addProperty("format", urlResult.getFormatByString());
            json.addProperty("vid", urlResult.getVid());
            // bandwidth_window is sent only when the estimate is positive, so an unset 0 never
            // appears.
            int estimateBandwidth = urlResult.estimatedBandwidth;
            if (estimateBandwidth > 0) {
                json.addProperty("bandwidth_window", estimateBandwidth);
            }
            int maxSelectableBitrate = urlResult.maxSelectableBitrate;
            if (maxSelectableBitrate > 0) {
                // Integer division turns bits into thousands, e.g. 2,500,000 becomes 2500, and a
                // positive value under 1000 becomes 0.
                json.addProperty("max_locate_bitrate", maxSelectableBitrate / 1000);
            }

            // For live streams, definition, size and bitrates come from the UrlResult; VOD takes
            // the same keys from the parameters further down, so the two branches never write the
            // same keys in one call.
            if (isLive) {
                json.addProperty("defn", urlResult.getDefn());
                json.addProperty("width", urlResult.getWidth());
                json.addProperty("height", urlResult.getHeight());
                json.addProperty("vbitrate", urlResult.getVbitrate() / 1000);
                json.addProperty("abitrate", urlResult.getAbitrate() / 1000);
            }
        }
        json.addProperty("hit_cache", isHitCache);
        json.addProperty("endpoint_index", urlIndex);
        // video_download_speed is always written, even as 0, while bandwidth below repeats it only
        // when it is positive.
        json.addProperty("video_download_speed", videoDownloadSpeed);
        json.addProperty("app_transfer_speed", appTransferSpeed);
        json.addProperty("device_transfer_speed", deviceTransferSpeed);
        if (!isLive) {
            json.addProperty("defn", videoQuality);
            json.addProperty("width", width);
            json.addProperty("height", height);
            // VOD bitrates are sent as passed, without the division by 1000 used for live; a
            // negative value is left out, but 0 is still sent.
            if (videoBitrate >= 0) {
                json.addProperty("vbitrate", videoBitrate);
            }
            if (audioBitrate >= 0) {
                json.addProperty("abitrate", audioBitrate);
            }
        }
        // first_pkg_cost needs a positive value, whereas user_playing_time and duration below also
        // accept 0.
        if (firstPackageCost > 0) {
            json.addProperty("first_pkg_cost", firstPackageCost);
        }
        if (!TextUtils.isEmpty(txUuid)) {
            json.addProperty("tx_uuid", txUuid);
        }
        if (userActionInterval >= 0) {
            json.addProperty("user_playing_time", userActionInterval);
        }
        if (videoDownloadSpeed > 0) {
            json.addProperty("bandwidth", videoDownloadSpeed);
        }
        if (duration >= 0) {
            json.addProperty("duration", duration);
        }
        if (!TextUtils.isEmpty(codec)) {
            json.addProperty("codec", codec);
        }
        if (fps > 0) {
            json.addProperty("fps", fps);
        }
        if (cpuPercent > 0) {
            json.addProperty("process_cpu_payload", cpuPercent);
        }
        if (processMemoryPercent > 0) {
            json.addProperty("process_memory", processMemoryPercent);
        }
        if (machineMemory > 0) {
            json.addProperty("machine_memory", machineMemory);
        }
        // Unlike the other measurements, a reading of 0 is kept; only a negative value, such as
        // the -1 that PlayerReporterState.refreshCpuTemperature stores when reading fails, is
        // skipped.
        if (temperatureCelsius >= 0) {
            json.addProperty("cpu_temperature", temperatureCelsius);
        }
        // vodCommon is serialized at send time, so the trace_id is the one set by the most recent
        // setPlayUrl.
        if (vodCommon != null) {
            JsonElement element = gson.toJsonTree(vodCommon);
            json.add("vod_common", element);
        }
        // spcdn_labels is written on every call, with no empty check.
        json.addProperty("spcdn_labels", spcdnLabels);
        PlayerUtils.reportToLiveTech(pageCode, 10028, isLive, reportMode, json.toString());
    }

    /**
     * 主播流异常埋点事件 10024
     */
    @Override
    public void reportStreamError(
            int pageCode, String streamEvent, UrlResult urlResult, int duration, int err, String errMsg,
            boolean isHitCache, int urlIndex, boolean isLive,
            String codec, String txUuid, int rtt, int mms_rtt_http, String spcdnLabels) {
        JsonObject json = new JsonObject();
        if (streamEvent != null) {
            json.addProperty("stream_evt", streamEvent);
        }
        // This event has no live/VOD split: only the URL, format and vid come from the UrlResult.
        if (urlResult != null) {
            json.addProperty("video_url", urlResult.getUrl());
            json.addProperty("format", urlResult.getFormatByString());
            json.addProperty("vid", urlResult.getVid());
        }
        // duration, the error fields, hit_cache, codec and endpoint_index are written with no
        // empty or range checks.
        json.addProperty("duration", duration);
        json.addProperty("error_code", err);
        json.addProperty("error_message", errMsg);
        json.addProperty("hit_cache", isHitCache);
        json.addProperty("codec", codec);
        json.addProperty("endpoint_index", urlIndex);
        if (vodCommon != null) {
            JsonElement element = gson.toJsonTree(vodCommon);
            json.add("vod_common", element);
        }
        json.addProperty("spcdn_labels", spcdnLabels);
        PlayerUtils.reportToLiveTech(pageCode, 10024, isLive, reportMode,
                json.toString());
    }

    /**
     * 首帧时长埋点事件 10020
     */
    @Override
    public void reportFirstFrame(
            int pageCode, UrlResult urlResult, long startPlayTime, long firstFrameTime,
            boolean isHitCache, boolean isSurfaceViewPreRendered, int urlIndex, boolean isLive, String spcdnLabels, String surfaceType) {
        JsonObject json = new JsonObject();
        if (urlResult != null) {
            json.addProperty("video_url", urlResult.getUrl());
            json.addProperty("format", urlResult.getFormatByString());
            json.addProperty("vid", urlResult.getVid());
            // For live, this event takes only the bitrates, each divided by 1000; definition and
            // size are not sent.
            if (isLive) {
                json.addProperty("vbitrate", urlResult.getVbitrate() / 1000);
                json.addProperty("abitrate", urlResult.getAbitrate() / 1000);
            }
        }
        // Both times are sent as passed; no difference between them is computed here.
        json.addProperty("start_pull_time", startPlayTime);
        json.addProperty("first_frame_time", firstFrameTime);
        json.addProperty("hit_cache", isHitCache);
        // The is_preload key carries the surface pre-render flag.
        json.addProperty("is_preload", isSurfaceViewPreRendered);
        json.addProperty("endpoint_index", urlIndex);
        if (vodCommon != null) {
            JsonElement element = gson.toJsonTree(vodCommon);
            json.add("vod_common", element);
        }
        json.addProperty("spcdn_labels", spcdnLabels);
        json.addProperty("surface_type", surfaceType);
        PlayerUtils.reportToLiveTech(pageCode, 10020, isLive, reportMode, json.toString());
    }

    /**
     * 服务器连接信息埋点事件 10022
     */
    @Override
    public void reportServerInfo(int pageCode, int duration, UrlResult urlResult,
                                 boolean isHitCache, int urlIndex, boolean isLive, long videoDownloadSpeed, String serverIp,
                                 long appTransferSpeed, long deviceTransferSpeed,
                                 int roomId, String spcdnLabels) {
        JsonObject json = new JsonObject();
        json.addProperty("duration", duration);
        if (urlResult != null) {
            json.addProperty("video_url", urlResult.getUrl());
            json.addProperty("format", urlResult.getFormatByString());
            json.addProperty("vid", urlResult.getVid());
            if (isLive) {
                json.addProperty("vbitrate", urlResult.getVbitrate() / 1000);
                json.addProperty("abitrate", urlResult.getAbitrate() / 1000);
            }
        }
        json.addProperty("hit_cache", isHitCache);
        json.addProperty("video_download_speed", videoDownloadSpeed);
        json.addProperty("endpoint_index", urlIndex);
        json.addProperty("server_ip", serverIp);
        json.addProperty("app_transfer_speed", appTransferSpeed);
        json.addProperty("device_transfer_speed", deviceTransferSpeed);
        // room_id is sent as a string, e.g. 12345 becomes "12345", while the other numbers stay
        // numeric.
        json.addProperty("room_id", String.valueOf(roomId));
        if (vodCommon != null) {
            JsonElement element = gson.toJsonTree(vodCommon);
            json.add("vod_common", element);
        }
        json.addProperty("spcdn_labels", spcdnLabels);
        PlayerUtils.reportToLiveTech(pageCode, 10022, isLive, reportMode, json.toString());
    }

    /**
     * 播放异常埋点事件 10021
     */
    @Override
    public void reportVideoError(int pageCode, int playerList, UrlResult urlResult, int err, String errMsg,
                                 boolean isHitCache, int urlIndex, boolean isLive, String codec,
                                 String videoQuality, int width, int height, String spcdnLabels) {
        JsonObject json = new JsonObject();
        json.addProperty("action", playerList);
        if (urlResult != null) {
            json.addProperty("video_url", urlResult.getUrl());
            json.addProperty("format", urlResult.getFormatByString());
            json.addProperty("vid", urlResult.getVid());
            int estimateBandwidth = urlResult.estimatedBandwidth;
            if (estimateBandwidth > 0) {
                json.addProperty("bandwidth_window", estimateBandwidth);
            }
            int maxSelectableBitrate = urlResult.maxSelectableBitrate;
            if (maxSelectableBitrate > 0) {
                json.addProperty("max_locate_bitrate", maxSelectableBitrate / 1000);
            }

            // For live, definition and size come from the UrlResult, but unlike reportPlayEvent no
            // bitrates are sent.
            if (isLive) {
                json.addProperty("defn", urlResult.getDefn());
                json.addProperty("width", urlResult.getWidth());
                json.addProperty("height", urlResult.getHeight());
            }
        }

        json.addProperty("error_code", err);
        json.addProperty("error_message", errMsg);
        json.addProperty("hit_cache", isHitCache);
        json.addProperty("endpoint_index", urlIndex);
        // codec is added only when it is non-empty, whereas reportStreamError writes it
        // unconditionally.
        if (!TextUtils.isEmpty(codec)) {
            json.addProperty("codec", codec);
        }
        // For VOD, definition and size come from the parameters, with no bitrate keys.
        if (!isLive) {
            json.addProperty("defn", videoQuality);
            json.addProperty("width", width);
            json.addProperty("height", height);
        }
        if (vodCommon != null) {
            JsonElement element = gson.toJsonTree(vodCommon);
            json.add("vod_common", element);
        }
        json.addProperty("spcdn_labels", spcdnLabels);
        PlayerUtils.reportToLiveTech(pageCode, 10021, isLive, reportMode, json.toString());
    }
}
