package com.dalveren.sz.mmsplayer.player.playerview.reporter;

import com.dalveren.sz.mmsplayer.urlgenerate.UrlResult;

/**
 * The playback events a player reports: play stats, stream errors, first frame, server info and
 * video errors.
 */
public interface EventReporter {
    void reportPlayEvent(int pageCode, int playerList, UrlResult urlResult, boolean isHitCache,
                         int urlIndex, boolean isLive, long firstPackageCost, String txUuid, long userActionInterval,
                         long videoDownloadSpeed, long duration, String codec,
                         int videoBitrate, int audioBitrate, int fps, double processMemoryPercent,
                         double cpuPercent, double machineMemory, double temperatureCelsius, long appTransferSpeed,
                         long deviceTransferSpeed, String videoQuality, int width, int height, String spcdnLabels);

    void reportStreamError(int pageCode, String streamEvent, UrlResult urlResult, int duration, int err, String errMsg,
                           boolean isHitCache, int urlIndex, boolean isLive,
                           String codec, String txUuid, int rtt, int mms_rtt_http, String spcdnLabels);

    void reportFirstFrame(int pageCode, UrlResult urlResult, long startPlayTime, long firstFrameTime,
                          boolean isHitCache, boolean isSurfaceViewPreRendered, int urlIndex, boolean isLive,
                          String spcdnLabels, String surfaceType);

    void reportServerInfo(int pageCode, int duration, UrlResult urlResult,
                          boolean isHitCache, int urlIndex, boolean isLive, long videoDownloadSpeed, String serverIp,
                          long appTransferSpeed, long deviceTransferSpeed, int roomId, String spcdnLabels);

    void reportVideoError(int pageCode, int playerList, UrlResult urlResult, int err, String errMsg,
                          boolean isHitCache, int urlIndex, boolean isLive, String codec,
                          String videoQuality, int width, int height, String spcdnLabels);
}
