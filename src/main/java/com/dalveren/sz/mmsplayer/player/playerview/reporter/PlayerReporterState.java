/*
 * Tracks one player's reporting state as a numeric state machine and turns playback milestones
 * into report tasks. Callers set the state, URL, timing, buffer and stream fields. The report
 * methods check the state, copy out the values they need and pass a task holding this object to
 * the TaskDispatcher, so the tasks run on the dispatcher's executor while the fields keep changing
 * on the calling thread. statsTask reposts itself every 2 seconds on the main looper and queues a
 * SampleAverageTask each time. setPlayUrl comes before the reports for a new URL, because it drops
 * the cached hit flag and gives the JsonEventReporter a fresh trace id.
 */
package com.dalveren.sz.mmsplayer.player.playerview.reporter;

import android.app.ActivityManager;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;

import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.mmsplayer.player.common.BasePlayer;
import com.dalveren.sz.mmsplayer.player.common.PlaybackException;
import com.dalveren.sz.mmsplayer.player.exoplayer.config.CacheDataSourceManager;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.data.BufferReportData;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.data.VodCommon;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.utils.ActivityManagerHolder;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.utils.CpuUsageMonitor;
import com.dalveren.sz.mmsplayer.urlgenerate.UrlResult;

import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * 播放埋点状态机
 */
public class PlayerReporterState {

    /**
     * The values are ordered so that range checks work; reportVideoException treats 20 to 30
     * inclusive as loading or playing.
     */
    public final static int STATE_UNPREPARED = 0; // 初始未Prepare状态
    public final static int STATE_PRE_LOADING = 10; // 预加载状态
    public final static int STATE_LOADING = 20; // 数据准备状态
    public final static int STATE_AVAILABLE = 30; // 数据可以播放状态
    public final static int STATE_RELEASED = 40; // 播放器结束

    /**
     * 状态
     */
    public volatile int state = STATE_UNPREPARED;

    /**
     * 判断本地缓存时使用的参数
     */
    public int cacheSizeMb;

    /**
     * 埋点用视频地址上下文
     */
    public UrlResult urlResult;

    /**
     * 埋点用当前视频地址在视频列表 当前位置
     */
    public int urlIndex;

    public int reportCount;
    /**
     * 是否为直播
     */
    public boolean isLive;
    /**
     * 视频起播时间
     */
    public long startTime;
    /**
     * 视频开始播放下载数据大小
     */
    public volatile long bytesDownloaded;
    /**
     * 视频预加载耗时
     */
    public long preloadCost;
    /**
     * 是否有待上报的缓冲事件
     */
    public boolean pendingReport;
    /**
     * 开始缓冲的时间
     */
    public long bufferStartTime;
    /**
     * 首次缓冲不算
     *
     */

    public int bufferCount;
    /**
     * These fields are volatile so that values written by one thread, e.g. in updateStreamStats,
     * become visible to other threads that read them.
     */
    public volatile String codec;
    public volatile String deviceModel;
    public volatile int videoBitrate;
    public volatile int width;
    public volatile int height;
    public volatile String streamCodec;

    /**
     * 添加的主播流上报属性
     */

    public volatile int appTransferSpeed;
    /**
     * These speeds hold the values left after updateStreamStats divides by 1000.
     */
    public volatile int deviceTransferSpeed;
    /**
     * refreshMemoryUsage writes these as percentages; 0 is also stored when the total memory reads
     * as zero.
     */
    public volatile double processMemoryPercent;
    public volatile double machineMemoryPercent;
    public volatile double cpuUsagePercent;
    /**
     * Degrees Celsius, or -1 when refreshCpuTemperature could not read or parse a value.
     */
    public volatile double cpuTemperature;
    /**
     * Remembers the cache check for up to 10 URLs so isHitLocalCache does not repeat it, dropping
     * the least recently used entry first.
     */
    public LruCache<String, Boolean> urlHitCache = new LruCache<>(10);

    public final TaskDispatcher dispatcher;
    /**
     * Always a JsonEventReporter, which setPlayUrl relies on when it casts this field.
     */
    public final EventReporter eventReporter = new JsonEventReporter();
    /**
     * 视频地址
     */
    public String streamUrl;
    /**
     * 起播时间点，用于计算预加载耗时
     */
    public long startOffset;
    /**
     * 视频是否已经准备就绪
     */
    public boolean isPrepared;
    /**
     * Bound to the main looper, so statsTask runs on the main thread whatever thread constructs
     * this object.
     */
    public final Handler mainHandler;
    public String playerId;
    public final BasePlayer player;

    public String surfaceType = "texture_view";
    /** The owning player's type and scene, set by MmsPlayer. */
    public int playerType;
    public int sceneId;

    public PlayerReporterState(int playerId, BasePlayer player) {
        mainHandler = new Handler(Looper.getMainLooper());
        // Stored as text because it is used in log tags.
        this.playerId = String.valueOf(playerId);
        dispatcher = new TaskDispatcher();
        this.player = player;
    }

    public final CpuUsageMonitor.Callback2 listener = new CpuUsageMonitor.Callback2() {


    };

    public final List<Double> samples = new LinkedList<>();

    /**
     * 定时采集任务，每 2 秒执行一次
     */
    public final Runnable statsTask = new Runnable() {

        @Override
        public void run() {
            // Removing first leaves at most one pending repost, even if run() is called while one
            // is already queued; the sampling itself goes to the dispatcher, so the main thread
            // only reschedules.
            mainHandler.removeCallbacks(this);
            mainHandler.postDelayed(this, 2000);
            dispatcher.execute(new SampleAverageTask(PlayerReporterState.this));
        }
    };



    /**
     * 上报播放异常
     */
    public void reportVideoException(PlaybackException exception) {
        // Only pre-loading, loading and playing produce a report, and a given state can match at
        // most one of the two checks; UNPREPARED and RELEASED report nothing.
        if (state == PlayerReporterState.STATE_PRE_LOADING) {
            dispatcher.execute(new ReportExceptionTask(this, "PRE_LOADING_ERR", exception));
            PlayerUtils.logMmsInfoWithTag("PlayerReporterState" + "@" + playerId, "#reportVideoExceptionEvent PRE_LOADING_ERR");
        }
        if (state >= PlayerReporterState.STATE_LOADING && state <= PlayerReporterState.STATE_AVAILABLE) {
            dispatcher.execute(new ReportExceptionTask(this, "PLAY_ERR_NET_DISCONNECT", exception));
        }
    }

    /**
     * 上报播放结束
     */
    public void reportPlayingEnd() {
        if (state == STATE_AVAILABLE) {
            // The values are copied before resetPlayState clears them, because the task runs later
            // on the dispatcher; playTime stays 0 when startTime was never set, and e.g. a start
            // of 10,000 with now at 70,000 gives 60,000 ms.
            long bytesLoaded = bytesDownloaded;
            long preload = preloadCost;
            String videoUrl = streamUrl;
            long playTime = 0;
            if (startTime > 0) {
                playTime = System.currentTimeMillis() - startTime;
            }
            dispatcher.execute(new ReportUserEndPlayTask(this, preload, videoUrl, playTime, bytesLoaded));
            resetPlayState();
            // Because the state becomes RELEASED, a second call reports nothing.
            state = STATE_RELEASED;
        }
    }

    /**
     * 上报服务响应耗时、预加载耗时及缓冲耗时
     */
    public void reportPeriodicStats() {
        // The server response time is measured only while LOADING; e.g. startTime 1000 and now
        // 1120 give 120 ms, which passes the 50 ms floor and is reported with the current server
        // IP.
        int serverResponse = 0;
        if (state == PlayerReporterState.STATE_LOADING) {
            long currentTimeOfEndPlay = System.currentTimeMillis();
            if (startTime > 0) {
                serverResponse = (int) (currentTimeOfEndPlay - startTime);
            }
            if (serverResponse > 50) {
                //上报服务响应耗时
                String serverIp = CacheDataSourceManager.getInstance().serverIp;
                dispatcher.execute(new ReportLagTask(this, serverResponse, serverIp, 0L, 0L));
            }
        }

        if (urlResult != null && urlResult.getUrl() != null) {
            // Preload cost is the host request timestamp minus startOffset, e.g. 5300 - 5000 =
            // 300; with no entry the result is negative and nothing is stored, and the result is
            // also ignored when startOffset is unset.
            Long hostTimestamp = CacheDataSourceManager.getInstance().hostRequestTimes.get(urlResult.getUrl());
            long preloadCost = 0;
            if (hostTimestamp != null) {
                preloadCost = hostTimestamp;
            }
            preloadCost -= startOffset;
            if (preloadCost > 0 && startOffset > 0) {
                this.preloadCost = preloadCost;
            }

            // The entry is removed, so each host timestamp is used at most once.
            CacheDataSourceManager.getInstance().hostRequestTimes.remove(urlResult.getUrl());
        }

        //监听视频播放状态回调
        if (pendingReport) {
            // The flag is cleared first, so each pending buffering event is handled at most once.
            pendingReport = false;
            //发送播放状态
            String serverIp = CacheDataSourceManager.getInstance().serverIp;
            // The first buffering is skipped; from the second one on, a play status is sent if the
            // buffering lasted over 10 ms, and a loading-end event is sent each time.
            if (bufferCount > 1) {
                //上报播放状态
                long bufferDuration = System.currentTimeMillis() - bufferStartTime;
                if (bufferDuration > 10) {
                    dispatcher.execute(new ReportPlayStatusTask(this, bufferDuration, serverIp, 0L, 0L));
                }
                // The clock is read again here, so loadDuration can be slightly larger than
                // bufferDuration.
                int loadDuration = (int) (System.currentTimeMillis() - bufferStartTime);
                dispatcher.execute(new ReportLoadingEndTask(this, loadDuration));
            }
        }
    }

    /**
     * The cache check runs once per URL until setPlayUrl drops that entry or the LRU evicts it;
     * any exception gives false instead of propagating.
     */
    public final boolean isHitLocalCache() {
        try {
            if (urlResult == null || urlResult.getUrl() == null) {
                return false;
            }
            String url = urlResult.getUrl();
            Boolean isHitCache = urlHitCache.get(url);
            if (isHitCache == null) {
                isHitCache = PlayerUtils.isUrlCached(url, cacheSizeMb);
                urlHitCache.put(url, isHitCache);
                PlayerUtils.logMmsInfoWithTag("PlayerReporterState" + "@" + playerId, "isHitLocalCache, isHitCache: " + isHitCache + ", url: " + url);
            }
            return isHitCache;
        } catch (Exception e) {
            PlayerUtils.logMmsInfoWithTag("PlayerReporterState", "isHitLocalCache, e = " + e);
            return false;
        }
    }

    /**
     * For a play() that finds its player already ready (a cached or preloaded video), loading ends
     * at once: the state moves to AVAILABLE and the play success is reported.
     */
    public void reportPlayCachedVideo() {
        // Only the LOADING state moves forward, so repeated calls report success once.
        if (state == STATE_LOADING) {
            state = STATE_AVAILABLE;
            dispatcher.execute(new ReportPlaySuccessTask(this));
        }
    }

    /**
     * The ClearUrlStateTask only runs later on the dispatcher, whereas the three fields below are
     * cleared at once on the calling thread.
     */
    public final void resetPlayState() {
        dispatcher.execute(new ClearUrlStateTask(this));
        bytesDownloaded = 0;
        preloadCost = 0;
        streamUrl = null;
    }

    /**
     * 获取当前 CPU 温度 ℃，读取失败时为 -1
     */
    public final void refreshCpuTemperature() {
        // The second thermal path is tried only when the first read comes back empty.
        String temperature = CpuUsageMonitor.readFirstLine("/sys/class/thermal/thermal_zone0/temp");
        if (TextUtils.isEmpty(temperature)) {
            temperature = CpuUsageMonitor.readFirstLine("/sys/devices/virtual/thermal/thermal_zone0/temp");
        }
        // A parse failure keeps -1, and since -1 / 1000 truncates to 0, -1 survives; a millidegree
        // reading such as 45000 becomes 45.0, while a reading of 45 gives 0.045, which truncates
        // to 0, so 45 is kept as is.
        double temperatureValue = -1;
        if (!TextUtils.isEmpty(temperature)) {
            try {
                temperatureValue = Double.parseDouble(temperature);
            } catch (NumberFormatException ignored) {
            }

            double celsius = temperatureValue / 1000;
            if ((int) celsius != 0) {
                temperatureValue = celsius;
            }
        }
        this.cpuTemperature = temperatureValue;
    }

    public final void refreshMemoryUsage() {
        ActivityManager activityManager = ActivityManagerHolder.activityManager;
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // Total memory is divided by 1000 before being compared with PSS; e.g. a PSS of 200,000
        // against 4,000,000,000 / 1000 = 4,000,000 gives 5.0.
        long totalMem = memoryInfo.totalMem / 1000;

        Debug.MemoryInfo[] memoryInfos = activityManager.getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
        int memorySize = 0;
        if (memoryInfos.length > 0) {
            memorySize = memoryInfos[0].getTotalPss();
        }

        double result = 0;
        if (totalMem > 0) {
            result = memorySize * 100.0 / totalMem;
        }
        processMemoryPercent = result;

        // Machine usage is the share that is not available, e.g. 1,000,000,000 available out of
        // 4,000,000,000 gives 75.0.
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(mi);
        long currentAvailSystemMem = mi.availMem;
        long totalSystemMem = mi.totalMem;

        result = 0;
        if (totalSystemMem > 0) {
            result = (totalSystemMem - currentAvailSystemMem) * 100.0 / totalSystemMem;
        }
        machineMemoryPercent = result;
    }

    public void setPlayUrl(UrlResult url, int index) {
        urlResult = url;
        urlIndex = index;
        // Removing the cached flag makes isHitLocalCache check this URL again.
        if (urlResult != null && urlResult.getUrl() != null) {
            urlHitCache.remove(urlResult.getUrl());
        }

        // Each call gets a new trace id, which the JsonEventReporter puts into every event until
        // the next call.
        VodCommon vc = new VodCommon();
        vc.trace_id = UUID.randomUUID().toString();
        ((JsonEventReporter) eventReporter).vodCommon = vc;

        PlayerUtils.logMmsInfoWithTag("PlayerReporterState" + "@" + playerId, "#setPlayUrl playUrl:" + url + ",index:" + index);
    }

    public void updateStreamStats(BufferReportData bufferReportData, boolean isPlaying) {
        if (bufferReportData == null) {
            return;
        }
        // Speeds are kept for live streams or while playing, divided by 1000 with truncation, e.g.
        // 3,200,999 becomes 3200; a VOD that is not playing stores 0.
        if (isLive || isPlaying) {
            this.appTransferSpeed = bufferReportData.appTransferSpeed / 1000;
            this.deviceTransferSpeed = bufferReportData.deviceTransferSpeed / 1000;
        } else {
            this.appTransferSpeed = 0;
            this.deviceTransferSpeed = 0;
        }
        // Bitrate, size and codec are copied regardless of the playing state.
        this.videoBitrate = bufferReportData.vbitrate;
        this.width = bufferReportData.width;
        this.height = bufferReportData.height;
        this.streamCodec = bufferReportData.streamCodec;
    }
}
