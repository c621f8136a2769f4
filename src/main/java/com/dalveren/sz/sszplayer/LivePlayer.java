/*
 * Live-stream player view that wraps an inner ExoPlayer-based player and reports periodic status
 * to its listeners. setInitOptions builds the inner player and its four listeners from the
 * SSZPlayerConfig. setOptions then attaches the render listener, and preparedSource
 * percent-encodes the first media id before handing it to the component factory. Two
 * self-rescheduling runnables share mainHandler: tickTask emits event 2005 while playing, and
 * statsTask samples network, CPU, bitrate, size and jitter figures into a Bundle every 2000 ms.
 * dealPlayEvent, seekTo, stop and onPlayEnd start or cancel these loops, and the stats sampling
 * keeps its previous readings in static StatsCounters fields.
 */
package com.dalveren.sz.sszplayer;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.google.android.exoplayer2.v0;
import com.dalveren.sz.chatbotbase.ChatBaseUtils;
import com.dalveren.sz.exoplayer.ExoPlayerBase;
import com.dalveren.sz.sszplayer.SSZPlayerComponentFactory;
import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaSegment;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkUtils;
import com.dalveren.sz.mediaplayer.renders.audio.BgmAudioProcessor;
import com.dalveren.sz.mediaplayer.utils.StatsCounters;
import com.dalveren.sz.player.base.PlayerView2;
import com.dalveren.sz.player.config.PlayerConfig;
import com.dalveren.sz.player.render.RenderTarget;
import com.dalveren.sz.sszplayer.listeners.JitterInfo;
import com.dalveren.sz.sszplayer.listeners.PlayerErrorListener;
import com.dalveren.sz.sszplayer.listeners.PlayerEventListener2;
import com.dalveren.sz.sszplayer.listeners.PlayerStateListener;
import com.dalveren.sz.sszplayer.listeners.RenderListener;
import com.dalveren.videorecorder.videoengine.renderable.SSZRenderAbleInfo;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.Objects;

/**
 * A player that only play online video(unstable network condition), usually live stream.
 *
 */
public class LivePlayer extends PlayerView2<SSZPlayerComponentFactory> {
    /**
     * Assigned in setInitOptions; StatsRunnable, setOptions and event 3902 in dealPlayEvent all
     * read it, so they depend on setInitOptions having run first.
     */
    public ExoPlayerBase innerPlayer;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Both runnables hold this view through a WeakReference, so a pending post on the main looper
     * does not keep a discarded view alive; once it is collected, run does nothing and the loop
     * ends.
     */
    public final StatsRunnable statsTask = new StatsRunnable(this);
    public final TickRunnable tickTask = new TickRunnable(this);

    public static class TickRunnable implements Runnable {
        public final WeakReference<LivePlayer> target;

        public TickRunnable(LivePlayer target) {
            this.target = new WeakReference<>(target);
        }

        @Override
        public void run() {
            LivePlayer target = this.target.get();
            if(target != null) {
                LivePlayer.tick(target);
            }
        }
    }

    /**
     * Reschedules itself as long as mMediaPlayer is non-null, so the loop runs until
     * removeCallbacks cancels it or the media player is cleared; event 2005 is sent only while
     * isInPlaybackState is true, but the reschedule happens either way.
     */
    public static void tick(LivePlayer target) {
        if (target.mMediaPlayer != null) {
            if (target.playerEventListener != null && target.isInPlaybackState()) {
                target.playerEventListener.onPlayEvent(2005, null);
            }
            target.mainHandler.postDelayed(target.tickTask, target.getInterval());
        }
    }

    public static class StatsRunnable implements Runnable {
        public final WeakReference<LivePlayer> target;

        public StatsRunnable(LivePlayer target) {
            this.target = new WeakReference<>(target);
        }

        @Override
        public void run() {
            LivePlayer target = this.target.get();
            if(target != null) {
                ExoPlayerBase player = target.innerPlayer;
                Objects.requireNonNull(player);
                Bundle bundle = new Bundle();
                Context context = player.context;
                int cpuCores = StatsCounters.cpuCores;

                // network speed in kbit/s since the previous sample
                long rxKbits;
                // When the per-UID counter returns -1 (unsupported) the kbit total is taken as 0.
                if (TrafficStats.getUidTxBytes(context.getApplicationInfo().uid) == -1L) {
                    rxKbits = 0L;
                } else {
                    // Bytes times 8 over 1024 gives kbit, e.g. 1,048,576 bytes becomes 8192 kbit.
                    rxKbits = TrafficStats.getTotalRxBytes() * 8L / 1024L;
                }
                long now = SystemClock.elapsedRealtime();
                long elapsed = now - StatsCounters.lastNetTime;
                // A zero interval is clamped to 1 ms so the division below cannot divide by zero.
                if (elapsed == 0L) {
                    elapsed = 1L;
                }
                // The kbit delta is scaled to a per-second rate: 512 kbit gained over 2000 ms
                // gives 512 * 1000 / 2000 = 256 kbit/s.
                long netSpeed = (rxKbits - StatsCounters.lastNetKbits) * 1000L / elapsed;
                StatsCounters.lastNetTime = now;
                StatsCounters.lastNetKbits = rxKbits;
                bundle.putInt("NET_SPEED", (int) netSpeed);

                PlayerEventListener2 eventListener = player.eventListener;
                // Adding 0.5 before Math.round biases the result upward, e.g. 24.2 fps becomes
                // round(24.7) = 25.
                bundle.putInt("VIDEO_FPS", eventListener != null ? Math.round(eventListener.videoFps + 0.5F) : 0);
                int gop;
                if (eventListener != null) {
                    long duration = eventListener.gopDuration;
                    // Negative GOP durations are clamped to zero and written back to the listener,
                    // so later samples read the clamped value.
                    if (duration <= 0L) {
                        duration = 0L;
                    }
                    eventListener.gopDuration = duration;
                    // The duration is divided by 1,000,000 to get the reported GOP, e.g. 2,000,000
                    // becomes 2.
                    gop = (int) duration / 1000000;
                } else {
                    gop = 0;
                }
                bundle.putInt("VIDEO_GOP", gop);
                // Bitrates are divided by 1000 and truncated, e.g. 1,500,750 becomes 1500.
                bundle.putInt("VIDEO_BITRATE",
                        (int) ((eventListener != null ? eventListener.videoBitrate : 0.0F) / 1000.0F));
                bundle.putInt("AUDIO_BITRATE",
                        (int) ((eventListener != null ? eventListener.audioBitrate : 0.0F) / 1000.0F));
                // These three keys are written with constant values on every sample.
                bundle.putInt("VIDEO_DROP", 0);
                bundle.putInt("AUDIO_CACHE", 0);
                bundle.putCharSequence("SERVER_IP", "");

                // total cpu time, from /proc/stat where readable, else the uptime
                long totalCpuTime;
                readTotal: {
                    // /proc/stat is read only below API 26. Its first line is "cpu user nice
                    // system idle iowait irq softirq", and all seven go into the total. Jiffies
                    // are scaled to ms by jiffyMs.
                    if (Build.VERSION.SDK_INT < 26) {
                        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat")),
                                1000)) {
                            // If the first line has fewer than 8 fields, or reading or parsing
                            // throws, control falls through to the elapsedRealtime fallback.
                            String[] fields = reader.readLine().split("\\s+");
                            if (fields != null && fields.length >= 8) {
                                long user = Long.parseLong(fields[1]);
                                long nice = Long.parseLong(fields[2]);
                                long system = Long.parseLong(fields[3]);
                                long idle = Long.parseLong(fields[4]);
                                long iowait = Long.parseLong(fields[5]);
                                long irq = Long.parseLong(fields[6]);
                                long softirq = Long.parseLong(fields[7]);
                                long jiffyMs = StatsCounters.jiffyMs;
                                // systemCpuTime is refreshed only on this path, so on API 26 and
                                // above it keeps whatever value it last held.
                                StatsCounters.systemCpuTime = system * jiffyMs;
                                totalCpuTime = (user + nice + system + idle + iowait + irq + softirq) * jiffyMs;
                                // Leaves the labelled block so the elapsedRealtime fallback below
                                // is skipped.
                                break readTotal;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Reached on API 26 and above or when /proc/stat could not be used; the total
                    // is then milliseconds since boot.
                    totalCpuTime = SystemClock.elapsedRealtime();
                }

                // cpu time used by this process (utime + stime)
                long appCpuTime;
                int pid = android.os.Process.myPid();
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + pid
                        + "/stat")), 1000)) {
                    String[] fields = reader.readLine().split("\\s+");
                    // In /proc/<pid>/stat the 0-based fields 13 and 14 are utime and stime in
                    // jiffies; they are summed and scaled by jiffyMs, and any read or parse
                    // failure yields 0.
                    if (fields != null && fields.length > 13 && !TextUtils.isEmpty(fields[13])) {
                        appCpuTime = (Long.parseLong(fields[13]) + Long.parseLong(fields[14])) * StatsCounters.jiffyMs;
                    } else {
                        appCpuTime = 0L;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    appCpuTime = 0L;
                }

                long lastTotal;
                String cpuUsage;
                // Usage is computed only when this sample has an app time and a previous total
                // exists; otherwise the baselines are seeded and "0/0" is reported, so a sample
                // with no prior total always reads 0/0.
                if (appCpuTime != 0L && (lastTotal = StatsCounters.lastCpuTotalTime) != 0L) {
                    // App usage is the app's share of elapsed total time across all cores: 200 ms
                    // of app time over 1000 ms of total on 4 cores gives 200 / (1000 * 4) * 100 =
                    // 5.
                    int appUsage = (int) ((float) (appCpuTime - StatsCounters.lastAppCpuTime)
                            / ((totalCpuTime - lastTotal) * StatsCounters.cpuCores) * 100.0F);
                    // System usage is derived only below API 26, where systemCpuTime comes from
                    // /proc/stat; otherwise it is 0.
                    int systemUsage = Build.VERSION.SDK_INT < 26
                            ? (int) ((float) (StatsCounters.systemCpuTime - StatsCounters.lastSystemCpuTime)
                            / ((totalCpuTime - StatsCounters.lastCpuTotalTime) * StatsCounters.cpuCores)
                            * 100.0F) : 0;
                    StatsCounters.lastAppCpuTime = appCpuTime;
                    StatsCounters.lastCpuTotalTime = totalCpuTime;
                    StatsCounters.lastSystemCpuTime = StatsCounters.systemCpuTime;
                    // Formatted as "app/system" with "%" appended later, e.g. "5/12%".
                    cpuUsage = appUsage + "/" + systemUsage;
                } else {
                    // lastSystemCpuTime is seeded here as well as in the branch above.
                    StatsCounters.lastAppCpuTime = appCpuTime;
                    StatsCounters.lastCpuTotalTime = totalCpuTime;
                    StatsCounters.lastSystemCpuTime = StatsCounters.systemCpuTime;
                    cpuUsage = "0/0";
                }
                bundle.putCharSequence("CPU_USAGE", cpuUsage + "%");

                RenderListener renderListener = player.renderListener;
                bundle.putInt("VIDEO_WIDTH", renderListener != null ? renderListener.videoWidth : 0);
                bundle.putInt("VIDEO_HEIGHT", renderListener != null ? renderListener.videoHeight : 0);
                // Each info string joins three format fields with " | ", or is empty when the
                // listener or its format is null.
                bundle.putString("AUDIO_PLAY_INFO",
                        eventListener != null && eventListener.audioFormat != null
                                ? eventListener.audioFormat.n + " | " + eventListener.audioFormat.B + " | "
                                + eventListener.audioFormat.A : "");
                bundle.putString("VIDEO_PLAY_INFO",
                        eventListener != null && eventListener.videoFormat != null
                                ? eventListener.videoFormat.n + " | " + eventListener.videoFormat.s + " | "
                                + eventListener.videoFormat.t : "");

                PlayerStateListener stateListener = player.playerListener;
                JitterInfo jitterInfo;
                int rate;
                // Jitter is computed only when the state listener has a JitterInfo with a nonzero
                // rate.
                if (stateListener != null && (jitterInfo = stateListener.jitterInfo) != null) {
                    rate = jitterInfo.rate;
                } else {
                    rate = 0;
                }
                int jitter;
                if (rate != 0) {
                    // The average delay is delaySum / delayCount, or 0 when no delays have been
                    // counted.
                    long average = eventListener.delayCount != 0
                            ? eventListener.delaySum / eventListener.delayCount : 0L;
                    // Jitter is 8000 / rate times the last delay's distance from the average: rate
                    // 16000, lastDelay 120 and average 100 give 0.5 * 20 = 10.
                    jitter = (int) (8000.0F / rate * (eventListener.lastDelay - average));
                } else {
                    jitter = 0;
                }
                bundle.putInt("NET_JITTER", jitter);
                // Delivers the bundle, then reschedules after 2000 ms; the loop continues until
                // stopStats removes it.
                target.onNetStatus(bundle);
                target.mainHandler.postDelayed(target.statsTask, 2000L);
            }
        }
    }

    public LivePlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Falls back to 18 without an SSZPlayerConfig; the value is passed straight to postDelayed,
     * whose delay is in milliseconds.
     */
    private long getInterval() {
        SSZPlayerConfig conf = getConf();
        return conf != null ? conf.bufferSeconds : 18L;
    }

    @Override
    public void applyRenderView(RenderTarget view, PlayerConfig config) {
        super.applyRenderView(view, config);
        // 设置空的render_info以清除底层通道的特效
        setEffectInfo(null);
        // The new config's overlay is applied only after the clear above, so the order of these
        // two calls matters.
        setEffectInfo(config.overlayRenderable);
    }

    public void stopStats() {
        mainHandler.removeCallbacks(statsTask);
    }

    /**
     * Returns -1 when there is no media player or no inner ExoPlayer instance.
     */
    public int getTrackType2(int index) {
        int trackType = -1;
        if (mMediaPlayer != null) {
            v0 exoPlayer = ((SSZPlayerComponentFactory) mMediaPlayer).player;
            if (exoPlayer != null) {
                exoPlayer.W();
                trackType = exoPlayer.c.c[index].getTrackType();
            }
        }
        return trackType;
    }

    @Override
    public void dealPlayEvent(int event, Bundle param) {
        super.dealPlayEvent(event, param);
        switch (event) {
            // Removing before posting leaves a single pending stats run, with a 2500 ms first
            // delay; the listener's frame, time and byte counters are reset to -1 or 0 so the next
            // samples start from fresh values.
            case 3902: {
                mainHandler.removeCallbacks(statsTask);
                mainHandler.postDelayed(statsTask, 2500);
                PlayerEventListener2 eventListener = innerPlayer.eventListener;
                if (eventListener != null) {
                    eventListener.firstFrameTimeMs = -1L;
                    eventListener.frameCount = 0;
                    eventListener.lastFrameTimeMs = -1L;
                    eventListener.lastStatTimeMs = -1L;
                    eventListener.totalBytes = 0L;
                }
                break;
            }
            case 3911: {
                // A playing state (re)starts the tick loop, anything else cancels it; the removal
                // first keeps only one tick pending.
                if (param.getBoolean("KEY_ISPLAYING", false)) {
                    mainHandler.removeCallbacks(tickTask);
                    mainHandler.postDelayed(tickTask, getInterval());
                } else {
                    mainHandler.removeCallbacks(tickTask);
                }
                break;
            }
            // preparedSource also raises -2301 when offline with nothing usable cached, which
            // stops the stats loop here.
            case -2301: {
                stopStats();
                break;
            }
            case -2308: {
                // Bundle.getLong returns 0 when the key is absent, so playback would then restart
                // and seek to position 1.
                long pts = param.getLong("KEY_MEDIA_END_TIME");
                startPlay();
                seekTo(pts + 1, true);
                break;
            }
        }
    }

    /**
     * Acts only when a config exists with the cache disabled: it enables the cache, restarts,
     * seeks when pos is positive and emits 3901. Since the flag is set on the first call, a second
     * call does nothing; devices forced to cache in setupConfiguration never take this path.
     */
    public void resumeAt(int pos) {
        boolean rebind = false;
        SSZPlayerConfig conf = getConf();
        if (conf != null && !conf.enableCache) {
            rebind = true;
            conf.enableCache = true;
        }
        if (rebind) {
            startPlay();
            if (pos > 0) {
                seekTo(pos, true);
            }
            if (playerEventListener != null) {
                playerEventListener.onPlayEvent(3901, null);
            }
        }
    }

    @Override
    public Object exeCommand(int cmd, Object... data) {
        // The super result is returned unless command 101 replaces it; a missing, null or
        // non-Boolean data[0] for command 10 throws, is printed and swallowed, and the super
        // result is still returned.
        Object result = super.exeCommand(cmd, data);
        try {
            switch (cmd) {
                case 10:
                    SSZPlayerConfig conf = getConf();
                    if (conf != null) {
                        conf.preferHardwareDecode = (Boolean) data[0];
                    }
                    break;
                case 101:
                    result = renderView != null ? renderView.getRenderInfo() : null;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public SSZPlayerConfig getConf() {
        // Returns null for any other PlayerConfig type, which is why every caller checks for null.
        return mConfiguration instanceof SSZPlayerConfig ? (SSZPlayerConfig) mConfiguration : null;
    }

    @Override
    public void onPlayEnd() {
        super.onPlayEnd();
        // Only the tick loop stops at the end of playback; the stats loop keeps running.
        mainHandler.removeCallbacks(tickTask);
    }

    @Override
    public void onReleased() {
        super.onReleased();
        // 移除listener的引用
        if (innerPlayer != null) {
            if(innerPlayer.eventListener != null) {
                innerPlayer.eventListener.player = null;
            }
            if(innerPlayer.playerListener != null) {
                innerPlayer.playerListener.player = null;
            }
            if(innerPlayer.errorListener != null) {
                innerPlayer.errorListener.player = null;
            }
            if(innerPlayer.renderListener != null) {
                innerPlayer.renderListener.player = null;
            }
        }
    }

    @Override
    public boolean preparedSource() {
        String link = "";
        MediaSegment vs = mConfiguration.getFirstMedia();
        if (vs != null)
            link = vs.id;
        // A null media id is treated as empty and makes preparedSource return false below.
        if (link == null)
            link = "";
        // percent-encode the url unless it is already encoded
        encode: {
            link = link.trim();
            // Only links starting with "http" are encoded; others are just trimmed.
            if(link.startsWith("http")) {
                try {
                    byte[] bytes = link.getBytes("UTF-8");
                    StringBuilder sb = new StringBuilder(bytes.length);
                    for (int i = 0; i < bytes.length; i++) {
                        // Java bytes are signed, so negative values are shifted into the unsigned
                        // 0–255 range.
                        int c = bytes[i] >= 0 ? bytes[i] : 256 + bytes[i];
                        // Control characters, space, non-ASCII bytes and the listed characters are
                        // escaped byte by byte, so a two-byte UTF-8 character such as "é" becomes
                        // "%C3%A9".
                        if (c <= 32 || c >= 127 ||
                                c == ' ' || c == '\"' || c == '%' || c == '<' || c == '>' || c == '[' || c == ']' || c == '^' ||
                                c == '`' || c == '{' || c == '|' || c == '}' || c == '\\') {
                            // Any '%' marks the link as already encoded: the break discards the
                            // partial builder and keeps the trimmed original link.
                            if (c == '%') {
                                MediaUtils.logInfo("SSZLivePlayer", "传入URL已转码");
                                break encode;
                            }
                            // Writes the byte as an uppercase two-digit hex escape, e.g. space
                            // (32) becomes "%20".
                            sb.append(String.format("%%%02X", c));
                            continue;
                        }
                        sb.append((char) c);
                    }
                    link = sb.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            link = link.trim();
        }
        // An empty link returns false before the media player is touched.
        if (TextUtils.isEmpty(link)) return false;
        // When offline, only http links with preferHardwareDecode set are checked against the
        // cache; other links go straight to the data source.
        if(!NetworkUtils.isNetworkAvailable()) {
            SSZPlayerConfig conf = getConf();
            if(conf != null && link.startsWith("http") && conf.preferHardwareDecode) {
                com.google.android.exoplayer2.upstream.cache.b cache = ChatBaseUtils.getCache(getContext());
                // A missing cache or a false result from j raises event -2301, sets play state -1
                // and returns false without setting a data source.
                if(cache == null || !cache.j(link, 0, 500 * 1024)) {
                    onPlayEvent(-2301, null);
                    setPlayState(-1);
                    return false;
                }
            }
        }
        ((SSZPlayerComponentFactory) mMediaPlayer).setDataSource(link);
        return true;
    }

    @Override
    public void seekTo(long progress, boolean accurate) {
        // After the base seek, the frame at progress is shown and the stats loop is restarted with
        // a 2500 ms delay, but only when a media player exists.
        super.seekTo(progress, accurate);
        if (mMediaPlayer != null) {
            if (renderView != null) {
                renderView.showFrame(progress);
            }
            mainHandler.removeCallbacks(statsTask);
            mainHandler.postDelayed(statsTask, 2500);
        }
    }

    @Override
    public void setEffectInfo(SSZRenderAbleInfo renderInfo) {
        if (renderView != null) {
            renderView.setEffectInfo(renderInfo);
        }
    }

    @Override
    public void setInitOptions() {
        super.setInitOptions();
        SSZPlayerConfig conf = getConf();
        String url = "";
        if (conf != null && conf.getFirstMedia() != null) {
            url = conf.getFirstMedia().id;
        }
        // All listeners share mainHandler and this view; the url falls back to empty and
        // preferHardwareDecode to false when there is no config or first media.
        PlayerBuilder builder = new PlayerBuilder();
        builder.context = getContext();
        builder.videoConfig = conf;
        builder.playerListener = new PlayerStateListener(mainHandler, this);
        builder.errorListener = new PlayerErrorListener(mainHandler, this);
        builder.handler = mainHandler;
        builder.eventListener = new PlayerEventListener2(mainHandler, this);
        builder.config = new SSZLoadErrorPolicy(conf);
        builder.renderListener = new RenderListener(mainHandler, this, this);
        builder.url = url;
        builder.preferHardwareDecode = conf != null && conf.preferHardwareDecode;
        builder.audioProcessor = new BgmAudioProcessor();
        // setOptions reads innerPlayer.renderListener, so it depends on this assignment, and the
        // same object is handed to the component factory as its source provider.
        innerPlayer = new SSZMediaSourceProvider(builder);
        ((SSZPlayerComponentFactory) mMediaPlayer).sourceProvider = innerPlayer;
    }

    @Override
    public void setOptions() {
        super.setOptions();
        SSZPlayerComponentFactory player = (SSZPlayerComponentFactory) mMediaPlayer;
        RenderListener renderListener = innerPlayer.renderListener;
        v0 exoPlayer = player.player;
        // The render listener is attached only when the component factory already holds an
        // ExoPlayer instance.
        if (exoPlayer != null) {
            exoPlayer.W();
            exoPlayer.m.a.add(renderListener);
        }
    }

    @Override
    public void setupConfiguration(PlayerConfig config) {
        super.setupConfiguration(config);
        if(config instanceof SSZPlayerConfig) {
            SSZPlayerConfig conf = (SSZPlayerConfig) config;
            // One specific manufacturer and model is forced to use the cache regardless of the
            // supplied config.
            boolean isBrokenDevice = Build.MANUFACTURER.equalsIgnoreCase("HUAWEI") &&
                    Build.MODEL.equalsIgnoreCase("Che2-TL00");
            if(isBrokenDevice) {
                conf.enableCache = true;
            }
        }
    }

    @Override
    public void stop() {
        super.stop();
        // stop cancels the stats loop only; the tick loop is cancelled elsewhere, by event 3911 or
        // onPlayEnd.
        stopStats();
    }
}
