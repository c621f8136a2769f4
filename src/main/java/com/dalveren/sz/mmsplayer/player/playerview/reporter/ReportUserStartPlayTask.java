/*
 * Runnable that builds a start-play JSON payload by hand and sends it through
 * PlayerUtils.reportToLiveTech with event id 10027. It skips JsonEventReporter's report methods
 * but reuses that reporter's vodCommon, gson and reportMode. Owner state is copied into locals
 * once, at the start of run.
 */
package com.dalveren.sz.mmsplayer.player.playerview.reporter;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.data.VodCommon;
import com.dalveren.sz.mmsplayer.urlgenerate.UrlResult;

public final class ReportUserStartPlayTask implements Runnable {
    public ReportUserStartPlayTask(final PlayerReporterState owner) {
        this.owner = owner;
    }
    @Override
    public final void run() {
        PlayerReporterState state = this.owner;
        int reportCount = state.reportCount;
        UrlResult urlResult = state.urlResult;
        boolean isHitCache = state.isHitLocalCache();
        int urlIndex = state.urlIndex;
        boolean isLive = state.isLive;
        String spcdnLabels = state.player.getSpcdnLabels();
        JsonEventReporter reporter = (JsonEventReporter) state.eventReporter;
        JsonObject object = new JsonObject();
        // With no URL result, video_url, format and vid are left out of the payload entirely
        // rather than sent as null.
        if (urlResult != null) {
            object.addProperty("video_url", urlResult.getUrl());
            object.addProperty("format", urlResult.getFormatByString());
            object.addProperty("vid", urlResult.getVid());
        }
        object.addProperty("hit_cache", isHitCache);
        object.addProperty("endpoint_index", urlIndex);
        VodCommon vodCommon = reporter.vodCommon;
        // vod_common is added only when the reporter has one, and a null tree from gson is written
        // as an explicit JSON null.
        if (vodCommon != null) {
            JsonElement element = reporter.gson.toJsonTree(vodCommon);
            object.add("vod_common", element == null ? JsonNull.INSTANCE : element);
        }
        object.addProperty("spcdn_labels", spcdnLabels);
        // The payload is turned into a string just before sending, so the report carries exactly
        // the properties added above.
        PlayerUtils.reportToLiveTech(reportCount, 10027, isLive, reporter.reportMode, object.toString());
        PlayerUtils.logMmsInfoWithTag(
                "PlayerReporterState@" + state.playerId, "#reportUserStartPlayEvent");
    }
    public final PlayerReporterState owner;
}
