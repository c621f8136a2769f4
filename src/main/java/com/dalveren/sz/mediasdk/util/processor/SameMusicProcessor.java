/*
 * Prepares the music named by the job's same-music configuration. start() fills a MusicInfo from
 * that configuration and, when the cached file already exists, goes straight to loudness analysis;
 * otherwise it loads the music through the job's music provider or a download task and arms a
 * 40-second timeout. Download and provider callbacks continue the flow, which ends in
 * finishProcessing(): it clears the timeout and may post a MusicEvent with trim settings. The
 * downloading and needsPrepare flags are shared with SameMusicHandler, which cancels a preparation
 * still pending when the timeout fires.
 */
package com.dalveren.sz.mediasdk.util.processor;

import android.widget.Toast;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.bgm.MusicHelper;
import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.config.SSZSameMusicConfig;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.event.MusicEvent;
import com.dalveren.sz.mediasdk.function.FunctionManager;
import com.dalveren.sz.mediasdk.function.music.MusicDownloadFunction;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaActivityCallback;
import com.dalveren.sz.mediasdk.util.MagicResourcePaths;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;

public class SameMusicProcessor extends BaseProcessor {
    /**
     * Static, so once one processor shows the no-Wi-Fi toast, other instances skip it too.
     */
    public static boolean wifiWarningShown = false;
    public Context context;
    public SSZMediaGlobalConfig config;
    /**
     * True once the music file is available, cached or downloaded; the timeout handler then leaves
     * the task running.
     */
    public boolean downloading = false;
    public boolean trimNeeded = false;
    /**
     * Set when the music has to be fetched; the timeout cancels the task only while this is true
     * and downloading is false.
     */
    public boolean needsPrepare = false;
    public MusicInfo musicInfo;
    public SameMusicHandler timeoutHandler;

    public SameMusicProcessor(Context context, SSZMediaGlobalConfig config) {
        this.context = context;
        this.config = config;
        // The no-argument Handler binds to the constructing thread's Looper, so the processor has
        // to be built on a thread that has one.
        timeoutHandler = new SameMusicHandler(this);
    }

    /**
     * A null same-music configuration skips straight to the needsPrepare check.
     */
    @Override
    public void start() {
        SSZSameMusicConfig sameMusicConfig = config.getMusicConfig().getSameMusicConfig();
        if (sameMusicConfig != null && !TextUtils.isEmpty(sameMusicConfig.getMusicId())) {
            if (musicInfo == null) {
                musicInfo = new MusicInfo();
            }
            musicInfo.musicId = sameMusicConfig.getMusicId();
            musicInfo.title = sameMusicConfig.getMusicName();
            musicInfo.type = sameMusicConfig.getMusicType();
            musicInfo.cover = sameMusicConfig.getMusicCover();
            musicInfo.url = sameMusicConfig.getMusicUrl();
            musicInfo.authorName = sameMusicConfig.getAuthorName();
            musicInfo.musicPath = MagicResourcePaths.getMagicCachePath(sameMusicConfig.getMusicId());
            musicInfo.hashTags = sameMusicConfig.getHashTags();
            // A cached file counts only if the configuration is also valid; progress then jumps to
            // 99 and analysis starts without any download.
            if (isValidPath(musicInfo.musicPath) && isConfigValid(sameMusicConfig)) {
                downloading = true;
                if (listener != null) {
                    ((SSZMediaActivityCallback) listener).updateProgress(99);
                }
                musicInfo.state = 5;
                MusicHelper.analyzeLoudness(musicInfo, new MusicPrepareCallback(this, musicInfo));
            } else {
                needsPrepare = true;
            }
        }
        // With no network a toast is shown and needsPrepare is reset, so no load starts and no
        // timeout is armed; on a non-Wi-Fi network the toast is only a warning and loading still
        // goes ahead.
        if (needsPrepare) {
            boolean noWarning = true;
            if (!NetworkUtils.isNetworkAvailable()) {
                ToastUtils.showToast(context, R.string.media_sdk_toast_network_error);
                noWarning = false;
            } else if (!NetworkUtils.isWifiConnected() && !wifiWarningShown) {
                wifiWarningShown = true;
                ToastUtils.showToast(context, R.string.media_sdk_toast_nowifi);
            }
            if (noWarning) {
                // A music provider on the job takes precedence; otherwise a valid configuration
                // starts a download task keyed by that configuration, and with neither a failure
                // toast is shown and processing ends before any timeout is armed.
                if (sameMusicConfig != null) {
                    SSZMediaJob ssZMediaJob = SSZMediaManager.getInstance().getJob(config.getJobId());
                    if (ssZMediaJob != null && ssZMediaJob.getMusicProvider() != null) {
                        ssZMediaJob.getMusicProvider().loadSameMusic(sameMusicConfig.getMusicId(),
                                new MusicProviderCallback(this));
                    } else if (isConfigValid(sameMusicConfig)) {
                        MediaUtils.logDebug("SameMusicProcessor", "prepare by music config.");
                        MusicDownloadFunction musicDownloadFunction =
                                new MusicDownloadFunction(sameMusicConfig);
                        FunctionManager.INSTANCE.createTask(sameMusicConfig, musicDownloadFunction,
                                new SameMusicDownloadCallback(this));
                    } else {
                        MediaUtils.logWarning("media_sdk", "you must implement ISSZMusicProvider if you don't "
                                + "provider valid music");
                        String msg = AppKitTools.getString(R.string.media_sdk_magic_loading_failed);
                        ToastUtils.showToast(context, msg, Toast.LENGTH_SHORT, false);
                        finishProcessing();
                        return;
                    }
                }

                // Time out the preparation after 40 seconds
                timeoutHandler.sendEmptyMessageDelayed(0, 40000L);

                if (listener != null) {
                    ((SSZMediaActivityCallback) listener).updateProgress(60);
                }
            } else {
                // Cleared because nothing was started; left true, a later start() that finds a
                // cached file would still enter this block.
                needsPrepare = false;
            }
        }
    }

    /**
     * Removes any pending timeout first, then cancels the task keyed by the same configuration
     * used when it was created.
     */
    @Override
    public void cancel() {
        timeoutHandler.removeCallbacksAndMessages(null);
        SSZSameMusicConfig sameMusicConfig = config.getMusicConfig().getSameMusicConfig();
        if (sameMusicConfig != null) {
            FunctionManager.INSTANCE.cancelTask(sameMusicConfig);
        }
    }

    /**
     * Needs an id and a URL plus a name or an author: id, URL and author alone pass, while id and
     * name without a URL fail.
     */
    public final boolean isConfigValid(SSZSameMusicConfig musicConfig) {
        return !TextUtils.isEmpty(musicConfig.getMusicId())
                && !TextUtils.isEmpty(musicConfig.getMusicUrl())
                && (!TextUtils.isEmpty(musicConfig.getMusicName())
                || !TextUtils.isEmpty(musicConfig.getAuthorName()));
    }

    /**
     * Reached on success and failure paths; dropping the pending timeout first keeps a late
     * message from cancelling a finished task.
     */
    public final void finishProcessing() {
        timeoutHandler.removeCallbacksAndMessages(null);

        if (listener != null) {
            ((SSZMediaActivityCallback) listener).scheduleDelayedAction();
        }

        // The trim and MusicEvent step runs only when this toggle returns true and trimNeeded is
        // set.
        if (FeatureToggle2.isFeatureOff11()) {
            SSZSameMusicConfig sameMusicConfig = config.getMusicConfig().getSameMusicConfig();
            if (sameMusicConfig != null && musicInfo != null && trimNeeded) {
                // A start above 0 becomes trim parameters scaled by 1000: for a duration of 180000
                // and a start of 30, selectionStart is 30000 and trimDuration 150000.
                if (sameMusicConfig.getMusicStart() > 0) {
                    TrimAudioParams.Builder builder = new TrimAudioParams.Builder();
                    builder.filePath = musicInfo.musicPath;
                    builder.musicId = musicInfo.musicId;
                    builder.audioDuration = MediaUtils.getAudioDuration(musicInfo.musicPath);
                    builder.trimDuration = (long) (MediaUtils.getAudioDuration(musicInfo.musicPath)
                            - (sameMusicConfig.getMusicStart() * 1000));
                    builder.selectionStart = (long) (sameMusicConfig.getMusicStart() * 1000);
                    musicInfo.trimAudioParams = new TrimAudioParams(builder);
                }

                // Posted with code 1 even when no trim parameters were built.
                EventBus.getDefault().post(new MusicEvent(musicInfo, 1));
            }
        }

        if (listener != null) {
            ((SSZMediaActivityCallback) listener).hideTrackView();
        }
    }

    /**
     * Holds the processor weakly so a pending delayed message does not keep it reachable; on the
     * timeout it cancels the music task only if preparation was needed and the file is still not
     * available.
     */
    public static class SameMusicHandler extends Handler {

        public WeakReference<SameMusicProcessor> processorRef;

        public SameMusicHandler(SameMusicProcessor processor) {
            super();
            processorRef = new WeakReference<>(processor);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (processorRef.get() != null) {
                super.handleMessage(msg);

                if (processorRef.get().needsPrepare && !processorRef.get().downloading) {
                    SSZSameMusicConfig sameMusicConfig = processorRef.get().config
                            .getMusicConfig().getSameMusicConfig();
                    if (sameMusicConfig != null) {
                        FunctionManager.INSTANCE.cancelTask(sameMusicConfig);
                    }
                }
            }
        }
    }
}
