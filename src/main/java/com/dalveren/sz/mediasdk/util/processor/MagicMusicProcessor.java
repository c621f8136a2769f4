/*
 * Loads the magic effect and the background music that a video job is configured with, and
 * announces each to the rest of the SDK over EventBus once it is usable. start reads the magic
 * model and the same-music config from the global config and sets the request flags. It then
 * fetches the magic through the job's provider, the MMC dynamic-load path or a download task, and
 * the music through the job's provider or a download task. Download and load callbacks set
 * magicReady and musicAnalyzed and call back into postEvent and sendMusicReadyEvent, which check
 * those shared flags so that music is only released after any requested magic is ready. A delayed
 * handler message and cancel abandon whatever is still pending.
 */
package com.dalveren.sz.mediasdk.util.processor;

import android.widget.Toast;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediacamera.video.resource.ResourceManager;
import com.dalveren.sz.mediacamera.video.resource.mmc.MmcResourceHelper;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.bgm.MusicHelper;
import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaMagicModel;
import com.dalveren.sz.mediasdk.config.SSZSameMusicConfig;
import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.event.MagicResultEvent;
import com.dalveren.sz.mediasdk.event.MusicEvent;
import com.dalveren.sz.mediasdk.event.MusicInfoEvent;
import com.dalveren.sz.mediasdk.function.FunctionManager;
import com.dalveren.sz.mediasdk.function.base.FunctionListener;
import com.dalveren.sz.mediasdk.function.base.FunctionPrepareConfig;
import com.dalveren.sz.mediasdk.function.base.SSZFunctionID;
import com.dalveren.sz.mediasdk.function.magic.MagicDownloadFunction;
import com.dalveren.sz.mediasdk.function.music.MusicDownloadFunction;
import com.dalveren.sz.mediasdk.mediautils.dynamicso.DynamicSoListener;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaActivityCallback;
import com.dalveren.sz.mediasdk.util.MagicResourcePaths;
import com.dalveren.sz.mediasdk.util.musicanalysis.MusicAnalysisCallback;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;
import com.dalveren.sz.mediasdk.util.track.VideoCreatePageAutoInfoTask;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * BaseProcessor's listener is cast to SSZMediaActivityCallback for progress and UI calls. All the
 * flags below are public and are read and written by the nested callbacks through weak references,
 * so changing what a flag means changes those callbacks too.
 */
public class MagicMusicProcessor extends BaseProcessor {
    /**
     * Set once the resource file exists and the model function for the magic type is prepared,
     * either by prepareMagic or by the nested model callback; postEvent only emits the magic
     * result while this is true.
     */
    public boolean magicReady = false;
    public boolean musicFileReady = false; //歌曲文件下载完毕
    public boolean musicAnalyzed = false;  //歌曲音量分析完毕
    /**
     * True only when the model has a non-empty magic id and the engine's feature gate allows it;
     * it is reset to false when the network is down at start, which makes postEvent run at once.
     */
    public boolean magicRequested = false;
    /**
     * True while music still has to be fetched over the network; cancel and the timeout use it to
     * decide whether to abandon the music.
     */
    public boolean musicRequested = false;
    /**
     * True when the music id came from the magic model. The same-music branch clears it, and it
     * decides both whether start builds a bare config from the id and which MusicEvent variant is
     * posted.
     */
    public boolean hasMusicId = false;
    public boolean musicCancelled = false; //歌曲是否被取消
    public Context context;
    public SSZMediaMagicModel magicModel;
    public SSZMediaGlobalConfig globalConfig;
    public SSZSameMusicConfig sameMusicConfig;
    public MusicInfo musicInfo;
    /**
     * Holds the single delayed message armed at the end of start; postEvent (for magic requests)
     * and cancel remove it.
     */
    public MagicTimeoutHandler timeoutHandler;

    /**
     * The timeout handler is created here, and Handler's no-argument constructor binds it to the
     * looper of the thread that constructs this processor.
     */
    public MagicMusicProcessor(Context context, SSZMediaGlobalConfig globalConfig) {
        this.context = context;
        this.globalConfig = globalConfig;
        timeoutHandler = new MagicTimeoutHandler(this);
    }

    @Override
    public void start() {
        magicModel = globalConfig.getMagicConfig().getMagicModel();
        MediaUtils.logInfo("MagicMusicProcessor", (new StringBuilder("handleMagicMusic").append(magicModel)).toString());
        // Magic handling needs both a model with a non-empty magic id and the gate for the current
        // engine; otherwise every magic flag stays false.
        if(magicModel != null && !TextUtils.isEmpty(magicModel.getMagicId())){
            if (isMagicFeatureEnabled()) {
                magicRequested = true;
                musicInfo = new MusicInfo();
                musicInfo.musicId = magicModel.getMusicId();
                // The magic's own music is only marked requested when the network is up; offline,
                // musicInfo keeps the id but nothing is posted.
                if (!TextUtils.isEmpty(magicModel.getMusicId())) {
                    hasMusicId = true;
                    if(NetworkUtils.isNetworkAvailable()){
                        musicRequested = true;
                        //先通知正在加载颤音信息
                        musicInfo.state = 1;
                        EventBus.getDefault().post(new MusicInfoEvent(musicInfo));
                    }
                }
            }
        }
        sameMusicConfig = this.globalConfig.getMusicConfig().getSameMusicConfig();
        if (sameMusicConfig != null && !TextUtils.isEmpty(sameMusicConfig.getMusicId())) {
            // When this toggle is on, the same-music config takes over the music: hasMusicId is
            // cleared and musicInfo is overwritten, so a music id taken from the magic is replaced
            // by the config's.
            if (FeatureToggle2.isFeatureOff11()) {
                hasMusicId = false;
                if (sameMusicConfig != null) {
                    if (musicInfo == null) {
                        musicInfo = new MusicInfo();
                    }
                    musicInfo.musicId = sameMusicConfig.getMusicId();
                    musicInfo.title = sameMusicConfig.getMusicName();
                    musicInfo.type = sameMusicConfig.getMusicType();
                    musicInfo.cover = sameMusicConfig.getMusicCover();
                    musicInfo.url = sameMusicConfig.getMusicUrl();
                    musicInfo.authorName = sameMusicConfig.getAuthorName();
                    // The local file is looked up in the magic cache by music id; if it exists and
                    // the config is complete, the music needs no network request.
                    musicInfo.musicPath = MagicResourcePaths.getMagicCachePath(sameMusicConfig.getMusicId());
                    musicInfo.hashTags = sameMusicConfig.getHashTags();
                }
                //通知正在加载音乐信息
                musicInfo.state = 1;
                EventBus.getDefault().post(new MusicInfoEvent(musicInfo));
                // Example: a cached file plus a config with id, url and title sets musicFileReady
                // and starts loudness analysis right away; a missing file or a config without a
                // url leaves musicRequested true, so the download path below runs.
                if(isValidPath(musicInfo.musicPath) && isSameMusicValid(sameMusicConfig)){
                    musicFileReady = true;
                    //先通知歌曲音量分析
                    musicInfo.state = 4;
                    //音量分析
                    analyzeMusicInfo(musicInfo);
                } else {
                    // The music goes to the download path, which is why the network is checked
                    // again below.
                    musicRequested = true;
                }
            }
        }
        // The network is checked here as well because the same-music branch can request music
        // without having checked it.
        if(musicRequested || magicRequested){
            boolean isNetworkAvailale = true;
            if(!NetworkUtils.isNetworkAvailable()){
                ToastUtils.showToast(context, R.string.media_sdk_toast_network_error);
                isNetworkAvailale = false;
            }
            if (isNetworkAvailale) {
                if (magicRequested) {
                    // Progress 60 is reported before the magic fetch begins.
                    if (listener != null) {
                        ((SSZMediaActivityCallback) listener).updateProgress(60);
                    }
                    MediaUtils.logInfo("MagicMusicProcessor", "downloadMagic: onlyDownloadModelFile = false");
                    if (magicModel != null && !TextUtils.isEmpty(magicModel.getMagicId())) {
                        SSZMediaJob job = SSZMediaManager.getInstance().getJob(globalConfig.getJobId());
                        if (job != null) {
                            if (job.getMagicProvider() != null) {
                                // The effect engine defaults to 1 when there is no camera config.
                                int effectEngine = 1;
                                if (globalConfig != null && globalConfig.getCameraConfig() != null){
                                    effectEngine = globalConfig.getCameraConfig().getEffectEngine();
                                }
                                // With a magic provider, the job fetches the model itself and
                                // MagicModelLoadCallback handles the result; none of the MMC
                                // handling below runs.
                                job.getMagicProvider().fetchModel(magicModel.getMagicId(), effectEngine, new MagicModelLoadCallback(this));
                            } else {
                                if (!TextUtils.isEmpty(magicModel.getMagicZipUrl())) {
                                    boolean needDependenciesOtherRes = false;
                                    // Type 5 magic depends on the MMC engine's dynamically loaded
                                    // resources. A loadStatus of 1 means they are loaded; any
                                    // other status means this path has to wait for them or report
                                    // them as failed.
                                    if(magicModel != null && 5 == magicModel.getMagicType()){
                                        MediaUtils.logInfo("MagicMusicProcessor", " MagicMusicProcessor needDependenciesOtherRes mmc return true");
                                        boolean MmcOtherResIsLoad = 1 == ResourceManager.instance.getMmcEngine().loadStatus;
                                        // true 代表otherRes 已经下载完成，故不需要下载
                                        needDependenciesOtherRes = !MmcOtherResIsLoad;
                                    }
                                    if (needDependenciesOtherRes) {
                                        MediaUtils.logInfo("MagicMusicProcessor", " downloadMagic RequestMagic onSuccess needDependenciesOtherRes register");
                                        if(magicModel == null){
                                            handleMagicFailed(-3);
                                            MediaUtils.logWarning("MagicMusicProcessor", " MagicMusicProcessor listenDependenciesByMagicType magicModel null return");
                                        } else if (5 == magicModel.getMagicType()) {
                                            MediaUtils.logInfo("MagicMusicProcessor", " MagicMusicProcessor listenDependenciesByMagicType is mmc magic listen so status");
                                            int failStatus = ResourceManager.instance.getMmcEngine().loadStatus;
                                            // Statuses 6, 5, 2 and 3 count as a failed load and
                                            // end the magic with -3.
                                            boolean isDyFailed = 6 == failStatus || 5 == failStatus || 2 == failStatus || 3 == failStatus;
                                            if (isDyFailed) {
                                                handleDownloadFailed(true, -3);
                                            } else {
                                                int pendingStatus = ResourceManager.instance.getMmcEngine().loadStatus;
                                                // Statuses 4, 0 and 7 mean the load has not
                                                // finished, so a listener is registered and its
                                                // install callback resumes prepareMagic later.
                                                boolean isUnKnownDynamicLoadStatus = 4 == pendingStatus || 0 == pendingStatus || 7 == pendingStatus;
                                                if (isUnKnownDynamicLoadStatus) {
                                                    MediaUtils.logInfo("MagicMusicProcessor", " MagicMusicProcessor listenMmcDynamicFeatureStatus add listener mmc dynamic feature");
                                                    // The listener is created once per processor and
                                                    // reused, and the contains check keeps it from being
                                                    // added twice to the engine's shared callback list.
                                                    if (dynamicSoListener == null) {
                                                        dynamicSoListener = new MagicDynamicSoListener(this, magicModel);
                                                    }
                                                    MmcResourceHelper mmcHelper = ResourceManager.instance.getMmcEngine();
                                                    DynamicSoListener soListener = dynamicSoListener;
                                                    // The callback list is created lazily here, which is
                                                    // why cancelDownloadMagic has to allow for it being
                                                    // null.
                                                    if (mmcHelper.dynamicLoadCallbacks == null) {
                                                        mmcHelper.dynamicLoadCallbacks = new CopyOnWriteArrayList<>();
                                                    }
                                                    if (soListener != null && !mmcHelper.dynamicLoadCallbacks.contains(soListener)) {
                                                        mmcHelper.dynamicLoadCallbacks.add(soListener);
                                                    }
                                                } else {
                                                    // 这种情况说明动态下发在这个时间节点已经加载完毕
                                                    boolean isDynamicSuccess = 1 == ResourceManager.instance.getMmcEngine().loadStatus;
                                                    // The status is read again: 1 proceeds to
                                                    // prepareMagic, and any other value only logs,
                                                    // leaving the magic pending until the timeout fires.
                                                    if (isDynamicSuccess) {
                                                        MediaUtils.logInfo("MagicMusicProcessor", " MagicMusicProcessor listenMmcDynamicFeatureStatus dynamic load success not need listen do common");
                                                        prepareMagic(magicModel);
                                                    } else {
                                                        MediaUtils.logInfo("MagicMusicProcessor", " MagicMusicProcessor listenMmcDynamicFeatureStatus unKnown dynamic load status");
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        // No MMC dependency is outstanding, so preparation starts
                                        // at once.
                                        prepareMagic(magicModel);
                                    }
                                } else {
                                    // Without a magic provider, a zip url is required; if it is
                                    // missing, the magic fails with -3.
                                    MediaUtils.logError("MagicMusicProcessor", "Not magicProvider and data error.", null);
                                    handleMagicFailed(-3);
                                }
                            }
                        }
                    } else {
                        MediaUtils.logError("MagicMusicProcessor", "hasMagicModel but not magicId.", null);
                        handleMagicFailed(-3);
                    }
                }
                if (musicRequested) {
                    if (hasMusicId) {
                        // When the id came from the magic, a fresh config that carries only that
                        // id replaces any same-music config. It has no url or name, so without a
                        // music provider isSameMusicValid rejects it and handleMusicFailed(-3)
                        // follows.
                        sameMusicConfig = new SSZSameMusicConfig();
                        sameMusicConfig.setMusicId(musicInfo.musicId);
                    }
                    MediaUtils.logInfo("MagicMusicProcessor", "downloadMusic");
                    if (sameMusicConfig != null) {
                        SSZMediaJob job = SSZMediaManager.getInstance().getJob(globalConfig.getJobId());
                        if (job != null && job.getMusicProvider() != null) {
                            // The provider loads the music by id, and MusicProviderCallback
                            // handles the result.
                            job.getMusicProvider().loadSameMusic(sameMusicConfig.getMusicId(), new MusicProviderCallback(this));
                        } else {
                            boolean isValid = isSameMusicValid(sameMusicConfig);
                            if (isValid) {
                                MediaUtils.logInfo("MagicMusicProcessor", "prepare by music config.");
                                MediaUtils.logInfo("MagicMusicProcessor", "prepareMusic");
                                //如果有音乐，通知音乐状态
                                EventBus.getDefault().post(new MusicInfoEvent(musicInfo));
                                // The download task is keyed by the config object, which is the
                                // same key that cancel and handleDownloadFailed later pass to
                                // cancelTask.
                                MusicDownloadFunction musicDownloadFunction = new MusicDownloadFunction(sameMusicConfig);
                                //下载音乐
                                FunctionManager.INSTANCE.createTask(sameMusicConfig, musicDownloadFunction, new MagicMusicDownloadCallback(this));
                            } else {
                                MediaUtils.logError("media_sdk", "you must implement ISSZMusicProvider if you don't provider valid music", null);
                                handleMusicFailed(-3);
                            }
                        }
                    }
                }
                // Waits 40 s when only music is pending and 180 s when magic is involved.
                // postEvent clears this timer when magic was requested, and cancel always does.
                if(musicRequested && !magicRequested) {
                    //如果只有歌曲的话
                    timeoutHandler.sendEmptyMessageDelayed(0, 40000L);
                } else {
                    //如果有颤音的话
                    timeoutHandler.sendEmptyMessageDelayed(0, 180000L);
                }
            } else {
                // Clearing both flags when offline makes the check below call postEvent at once,
                // and keeps cancel and the timeout from acting on requests that were never sent.
                magicRequested = false;
                musicRequested = false;
            }
        }
        // 如果颤音已下载完毕或者未请求，都会发送magicEvent
        if (magicReady || !magicRequested) {
            // Example: music only and no magic, so postEvent runs now; it emits the music only if
            // analysis has already finished, otherwise the analysis callback sends it later.
            MediaUtils.logInfo("MagicMusicProcessor", "handleMagicMusic  magic Ready not downLoadMagic");
            postEvent();
        }
    }

    /**
     * Picks the gate from the resource manager's engine type: 1 uses isFeatureOff06, 2 uses
     * isFeatureOff08, and any other engine turns magic handling off.
     */
    public final boolean isMagicFeatureEnabled() {
        int engineType = ResourceManager.instance.engineType;
        boolean ShouldHandleMagicFeature = false;
        if (engineType == 1) {
            ShouldHandleMagicFeature = FeatureToggle2.isFeatureOff06();
        } else if (engineType == 2) {
            ShouldHandleMagicFeature = FeatureToggle2.isFeatureOff08();
        }
        return ShouldHandleMagicFeature;
    }

    /**
     * Stops everything still pending: the timer, music not yet on disk, magic not yet ready, and
     * the FunctionManager tasks keyed by the config and model objects. cancelTask is called
     * whenever those objects exist, even if their task finished or never started.
     */
    @Override
    public void cancel() {
        MediaUtils.logInfo("MagicMusicProcessor", "onDestroy");
        // The timer is removed first so the timeout cannot call the same cancel helpers a second
        // time.
        timeoutHandler.removeCallbacksAndMessages(null);
        if (musicRequested && !musicFileReady) {
            cancelDownloadMusic();
        }

        if (magicRequested && !magicReady) {
            cancelDownloadMagic();
        }

        //停止磁贴下载
        if (sameMusicConfig != null) {
            FunctionManager.INSTANCE.cancelTask(sameMusicConfig);
        }
        if (magicModel != null) {
            FunctionManager.INSTANCE.cancelTask(magicModel);
        }
    }

    /**
     * The magic is ready only when the resource file at the model's path exists and the function
     * its type needs is prepared. If only the function is missing, it is prepared; if the file is
     * missing, it is downloaded and the download callback takes over.
     */
    public final void prepareMagic(SSZMediaMagicModel magic) {
        String resPath = MagicResourcePaths.getMagicResourcePath(magic);
        boolean isMagicFileReady = isValidPath(resPath);
        boolean isMagicTypeReady = isMagicTypeReady(magic.getMagicType());
        if (isMagicFileReady && isMagicTypeReady) {
            MediaUtils.logInfo("MagicMusicProcessor", "model file is ready, ready to apply magic");
            magicReady = true;
            postEvent();
        } else {
            Log.i("MagicMusicProcessor", "prepareMagic: = " + isMagicFileReady);
            // The branches below use the field rather than the parameter; every caller in this
            // file passes the field's value, or a copy of it held by the dynamic-load listener.
            SSZMediaMagicModel magicModel = this.magicModel;
            if (isMagicFileReady) {
                //模型准备
                prepareMagicModel(magicModel.getMagicType(), true);
            } else {
                MagicDownloadFunction magicDownloadFunction = new MagicDownloadFunction(magicModel);
                // The package-qualified name selects the top-level callback class that takes the
                // model, not the nested one-argument MagicModelDownloadCallback.
                FunctionManager.INSTANCE.createTask(magicModel, magicDownloadFunction,
                        new com.dalveren.sz.mediasdk.util.processor.MagicModelDownloadCallback(this, magicModel));
            }
        }

    }

    /**
     * Shared failure path for magic and music. Magic errors -1 and -2 get their own message, and
     * every other code gets the generic one. When both parts were requested, only a magic failure
     * shows a toast, and it also cancels the music task; otherwise the toast is skipped only when
     * the music was cancelled.
     */
    public final void handleDownloadFailed(boolean isMagicFailed, int errorCode) {
        MediaUtils.logInfo("MagicMusicProcessor", "handleDownloadFailed: isMagicFailed = " + isMagicFailed + " errCode = " + errorCode);
        String failedMSG = AppKitTools.getString(R.string.media_sdk_magic_loading_failed);
        if(isMagicFailed){
            // 针对一些在magic下载的特有错误信息，做一些特殊文案提醒
            if (errorCode == -1) {
                failedMSG = AppKitTools.getString(R.string.media_sdk_toast_magic_remove_unavailable);
            } else if (errorCode == -2) {
                failedMSG = AppKitTools.getString(R.string.media_sdk_toast_magic_device_unavailable);
            }
        }
        // Example: both parts requested and the music fails with -3, so no toast appears, and the
        // else branch at the end reposts musicInfo with the -1 state set by handleMusicFailed.
        if(magicRequested && musicRequested){
            if(isMagicFailed){
                musicFileReady = false;
                if(sameMusicConfig != null) {
                    FunctionManager.INSTANCE.cancelTask(sameMusicConfig);
                }
                ToastUtils.showToast(context, failedMSG, Toast.LENGTH_SHORT, false);
            }
        } else {
            if(!musicCancelled) {
                ToastUtils.showToast(context, failedMSG, Toast.LENGTH_SHORT, false);
            }
        }
        // A magic failure still runs postEvent: magicReady is false so no magic result is sent,
        // but the timer is cleared and the track view is hidden.
        if(isMagicFailed){
            if(musicRequested){
                musicInfo.state = -1;
                EventBus.getDefault().post(new MusicInfoEvent(musicInfo));
            }
            postEvent();
        } else {
            // Music failures repost musicInfo with whatever state the caller set.
            EventBus.getDefault().post(new MusicInfoEvent(musicInfo));
        }
    }

    /**
     * A config is complete when it has a non-empty id and url plus at least one of name or author;
     * a config with an id and url but neither name nor author is rejected.
     */
    public final boolean isSameMusicValid(SSZSameMusicConfig sameMusicConfig) {
        return sameMusicConfig != null && !TextUtils.isEmpty(sameMusicConfig.getMusicId()) &&
                !TextUtils.isEmpty(sameMusicConfig.getMusicUrl()) && (!TextUtils.isEmpty(sameMusicConfig.getMusicName()) ||
                !TextUtils.isEmpty(sameMusicConfig.getAuthorName()));
    }

    /**
     * Emits the magic result only when it is ready, and the music only when it has been analyzed.
     * Clears the timeout when magic was requested, and every call hides the track view.
     */
    public final void postEvent() {
        MediaUtils.logInfo("MagicMusicProcessor", "postEvent");
        if(magicRequested){
            timeoutHandler.removeCallbacksAndMessages(null);
            if(listener != null) {
                ((SSZMediaActivityCallback)listener).scheduleDelayedAction();
            }
        }
        if(magicModel != null && magicReady){
            MediaUtils.logInfo("MagicMusicProcessor", (new StringBuilder("sendMagicEvent magic ").append(magicModel.toString())).toString());
            MagicResultEvent magicResultEvent = new MagicResultEvent(0);
            magicResultEvent.magicModel = magicModel;
            EventBus.getDefault().post(magicResultEvent);

            MediaTrackReporter reporter = MediaTrackReporter.SingletonHolder.INSTANCE;
            // The business id is parsed with parseIntSafe, and the previous page name is looked up
            // by job id for the tracking record.
            int businessId = TrackPageUtils.parseIntSafe(globalConfig.getGeneralConfig().getBusinessId());
            String prePageName = TrackPageUtils.getPrePageName(globalConfig.getJobId());
            String jobId = globalConfig.getJobId();
            String magicId = magicModel.getMagicId();
            VideoCreatePageAutoInfoTask trackTask = new VideoCreatePageAutoInfoTask(reporter, businessId, "video_create_page",
                    prePageName, jobId, magicId);
            SSZTrackTypeUtils.isSupportV1(reporter.trackType);
            // The video-create page record is only sent when the reporter's track type supports
            // V2.
            if (SSZTrackTypeUtils.isSupportV2(reporter.trackType)) {
                trackTask.invoke();
            }
        }
        // Music is released here only if analysis has already finished; if it is still running,
        // its own callback sends the music.
        if (musicAnalyzed) {
            sendMusicReadyEvent();
        }
        if(listener != null) {
            ((SSZMediaActivityCallback)listener).hideTrackView();
        }
    }

    public final void sendMusicReadyEvent() {
        // Nothing is sent unless isFeatureOff11 returns true, the same toggle start checks before
        // using the same-music config.
        if (!FeatureToggle2.isFeatureOff11()) {
            return;
        }
        // Needs both musicInfo and a config, finished analysis, and a ready magic if one was
        // requested; if any is missing it returns without posting, and postEvent or the analysis
        // callback tries again later.
        if (musicInfo != null && sameMusicConfig != null) {
            if (musicInfo != null && musicAnalyzed) {
                if ((!magicRequested || magicReady)) {
                    // Cancelled music is reported as failed, with state -1, instead of being
                    // released.
                    if (musicCancelled) {
                        musicInfo.state = -1;
                        EventBus.getDefault().post(new MusicInfoEvent(musicInfo));
                        return;
                    }
                    // A positive start adds trim parameters; for example, a duration of 60000 and
                    // a start of 12 give selectionStart 12000 and trimDuration 48000.
                    if (sameMusicConfig.getMusicStart() > 0) {
                        TrimAudioParams.Builder paramsBuilder = new TrimAudioParams.Builder();
                        paramsBuilder.filePath = musicInfo.musicPath;
                        paramsBuilder.musicId = musicInfo.musicId;
                        paramsBuilder.audioDuration = MediaUtils.getAudioDuration(musicInfo.musicPath);
                        paramsBuilder.trimDuration = (long) (MediaUtils.getAudioDuration(musicInfo.musicPath) - sameMusicConfig.getMusicStart() * 1000);
                        paramsBuilder.selectionStart = (long) (sameMusicConfig.getMusicStart() * 1000);
                        musicInfo.trimAudioParams = new TrimAudioParams(paramsBuilder);
                    }
                    EventBus.getDefault().post(new MusicInfoEvent(musicInfo));
                    // The third MusicEvent argument is 2 when the music id came from the magic
                    // model and 1 when it came from the same-music config.
                    if (hasMusicId) {
                        EventBus.getDefault().post(new MusicEvent(musicInfo, 1, 2));
                    } else {
                        EventBus.getDefault().post(new MusicEvent(musicInfo, 1, 1));
                    }
                }
            }
        }
    }

    public final void handleMagicFailed(int errCode) {
        MediaUtils.logInfo("MagicMusicProcessor", "handleMagicFailed: errCode = " + errCode);
        handleDownloadFailed(true, errCode);
    }

    /**
     * The state is set to -1 before delegating because handleDownloadFailed posts musicInfo for
     * music failures without changing it.
     */
    public final void handleMusicFailed(int errCode) {
        Log.i("MagicMusicProcessor", "handleMusicFailed: errCode = " + errCode);
        musicInfo.state = -1;
        handleDownloadFailed(false, errCode);
    }

    /**
     * The dynamic load listener is removed for engine 2 or whenever one was registered. The UI is
     * then released the same way postEvent does it.
     */
    public final void cancelDownloadMagic() {
        MediaUtils.logInfo("MagicMusicProcessor", "cancelDownloadMagic");
        // The engine defaults to 1 without a camera config, so only engine 2 or a listener created
        // earlier leads to removal.
        int engineType = 1;
        if (globalConfig != null && globalConfig.getCameraConfig() != null){
            engineType = globalConfig.getCameraConfig().getEffectEngine();
        }

        if(2 == engineType || dynamicSoListener != null){
            MmcResourceHelper mmcHelper = ResourceManager.instance.getMmcEngine();
            DynamicSoListener soListener = dynamicSoListener;
            CopyOnWriteArrayList<DynamicSoListener> callbackList = mmcHelper.dynamicLoadCallbacks;
            // A missing or empty list only logs, since there is nothing to remove.
            if (callbackList != null && !callbackList.isEmpty()) {
                if (soListener != null && mmcHelper.dynamicLoadCallbacks.contains(soListener)) {
                    mmcHelper.dynamicLoadCallbacks.remove(soListener);
                }
            } else {
                MediaUtils.logWarning("SSZMmcResourceHelper", " unRegisterDynamicSoLoadListener dynamicLoadCallbackList empty or null return");
            }
        }

        if(listener != null) {
            ((SSZMediaActivityCallback)listener).scheduleDelayedAction();
            ((SSZMediaActivityCallback)listener).hideTrackView();
        }
    }

    /**
     * Marks the music as failed and posts it. musicInfo is non-null on the calls from cancel and
     * the timeout because start only sets musicRequested after musicInfo exists.
     */
    public final void cancelDownloadMusic() {
        MediaUtils.logInfo("MagicMusicProcessor", "cancelDownloadMusic");
        musicInfo.state = -1;
        EventBus.getDefault().post(new MusicInfoEvent(musicInfo));
    }

    /**
     * Created lazily the first time start has to wait for MMC, and reused afterwards; it is both
     * the registration key and the entry cancelDownloadMagic removes.
     */
    public DynamicSoListener dynamicSoListener = null;

    /**
     * Routes MMC dynamic-load callbacks back to the processor. Each failure-type callback ends the
     * magic with -3 through handleMmcDynamicLoadFailed, install success resumes prepareMagic, and
     * onInstalled and onCancelled take no action. The weak reference lets the processor be
     * collected while this listener stays in the engine's shared list.
     */
    public static class MagicDynamicSoListener implements DynamicSoListener {
        public final WeakReference<MagicMusicProcessor> processorRef;
        /**
         * The model is captured when the listener is created, so the callbacks act on that model
         * even if the processor's field changes later.
         */
        public final SSZMediaMagicModel magicModel;
        public MagicDynamicSoListener(MagicMusicProcessor magicProcessor, SSZMediaMagicModel magicModel){
            processorRef = new WeakReference<>(magicProcessor);
            this.magicModel = magicModel;
        }
        @Override
        public void onFailed(String packageName, String reason) {
            MagicMusicProcessor magicProcessor = processorRef.get();
            if(magicProcessor != null){
                handleMmcDynamicLoadFailed(magicProcessor, magicModel);
            }
        }

        @Override
        public void onRequestFailed(String packageName, String reason) {
            MagicMusicProcessor magicProcessor = processorRef.get();
            if(magicProcessor != null) {
                handleMmcDynamicLoadFailed(magicProcessor, magicModel);
            }
        }

        @Override
        public void onInstalled(String packageName) {
            MagicMusicProcessor magicProcessor = processorRef.get();
        }

        @Override
        public void onCancelled(String packageName) {
            MagicMusicProcessor magicProcessor = processorRef.get();
        }

        @Override
        public void onInstallFailed(String packageName, String reason) {
            MagicMusicProcessor magicProcessor = processorRef.get();
            if(magicProcessor != null){
                handleMmcDynamicLoadFailed(magicProcessor, magicModel);
            }
        }

        @Override
        public void onInstallSucceeded(String packageName) {
            MagicMusicProcessor magicProcessor = processorRef.get();
            if(magicProcessor != null){
                // Resumes at prepareMagic, which still checks the file and the model function
                // before marking the magic ready.
                magicProcessor.prepareMagic(magicModel);
            }
        }

        @Override
        public void onRemoved(String packageName) {
            MagicMusicProcessor magicProcessor = processorRef.get();
            if(magicProcessor != null){
                handleMmcDynamicLoadFailed(magicProcessor, magicModel);
            }
        }

    }

    /**
     * requireNonNull throws NullPointerException for a null processor; only type 5 magic is failed
     * here, and any other type is ignored.
     */
    public static void handleMmcDynamicLoadFailed(MagicMusicProcessor magicMusicProcessor, SSZMediaMagicModel magicModel) {
        Objects.requireNonNull(magicMusicProcessor);
        if (5 == magicModel.getMagicType()) {
            MediaUtils.logWarning("MagicMusicProcessor", " handleMmcDynamicLoadFailed cur magic is mmc call back failed");
            magicMusicProcessor.handleDownloadFailed(true, -3);
        }
    }

    /**
     * State 5 is set before analysis and 6 after it. The callback releases the music only if magic
     * is ready or was not requested. Otherwise postEvent picks it up later through
     * musicAnalyzed.
     */
    public final void analyzeMusicInfo(MusicInfo musicInfo) {
        Log.i("MagicMusicProcessor", "analyzeMusicInfo: musicInfo != null? " + (musicInfo != null));
        //先通知正在分析音量
        musicInfo.state = 5;
        // The callback captures the parameter, so the later state 6 lands on the same object that
        // was passed in.
        MusicHelper.analyzeLoudness(musicInfo, new MusicAnalysisCallback() {
            @Override
            public void onFinish() {
                // musicAnalyzed is set before the check so that, if magic is still pending, a
                // later postEvent finds it and sends the music.
                musicAnalyzed = true;
                musicInfo.state = 6;
                if (magicReady || !magicRequested) {
                    sendMusicReadyEvent();
                }
            }
        });
    }

    /**
     * Maps the magic type to a function id (2 human segment, 3 head segment, 1 MMS model, anything
     * else camera MMC) and asks SSZMediaManager to prepare it; the nested callback marks the magic
     * ready on result 0. Because isMagicTypeReady treats types outside 1, 2, 3 and 5 as ready,
     * prepareMagic only reaches the camera MMC branch for type 5.
     */
    public final void prepareMagicModel(int type, boolean withUI) {
        SSZFunctionID id;
        if (type == 2) {
            id = SSZFunctionID.HUMAN_SEGMENT;
        } else if (type == 3) {
            id = SSZFunctionID.HEAD_SEGMENT;
        } else if (type == 1) {
            id = SSZFunctionID.MMS_MODEL;
        } else {
            id = SSZFunctionID.CAMERA_MMC;
        }
        // If the function is not registered, the magic fails with -3 instead of being prepared.
        if (FunctionManager.INSTANCE.getFunction(id) != null) {
            MediaUtils.logInfo("MagicMusicProcessor", "start prepare magic model, functionID = " + id);
            if (withUI) {
                // withUI adds a progress step of 99 before preparing; the success callback then
                // reports 100.
                notifyProgress(99);
            }
            ArrayList<SSZFunctionID> functionIDList = new ArrayList<>();
            functionIDList.add(id);
            FunctionPrepareConfig config = new FunctionPrepareConfig();
            config.setFunctionIds(functionIDList);
            config.listener = new MagicModelDownloadCallback(this);
            SSZMediaManager.getInstance().startPrepare(config);
        } else {
            MediaUtils.logInfo("MagicMusicProcessor", "magic model function is null");
            handleMagicFailed(-3);
        }
    }

    /**
     * Types 1, 2, 3 and 5 are ready only when their function is prepared; every other type needs
     * no model and counts as ready, so its magic depends on the resource file alone.
     */
    public final boolean isMagicTypeReady(int type) {
        if (type == 2) {
            return SSZMediaManager.getInstance().isPrepared(SSZFunctionID.HUMAN_SEGMENT);
        } else if (type == 3) {
            return SSZMediaManager.getInstance().isPrepared(SSZFunctionID.HEAD_SEGMENT);
        } else if (type == 1) {
            return SSZMediaManager.getInstance().isPrepared(SSZFunctionID.MMS_MODEL);
        } else if (type == 5) {
            return SSZMediaManager.getInstance().isPrepared(SSZFunctionID.CAMERA_MMC);
        }
        return true;
    }

    /**
     * Holds the processor weakly, so a processor that has been collected gets no updates; progress
     * updates are ignored.
     */
    public static final class MagicModelDownloadCallback implements FunctionListener {
        public final WeakReference<MagicMusicProcessor> processorRef;

        public MagicModelDownloadCallback(MagicMusicProcessor magicProcessor) {
            processorRef = new WeakReference<>(magicProcessor);
        }

        @Override
        public void onProgressUpdate(float progress) {
        }

        @Override
        public void onCompleted(int resultCode) {
            MagicMusicProcessor magicProcessor = processorRef.get();
            if (magicProcessor != null) {
                // Result 0 means success; any other code is reported as -3, and the received code
                // is only logged.
                if (resultCode == 0) {
                    MediaUtils.logInfo("MagicMusicProcessor", "model download successfully");
                    magicProcessor.magicReady = true;
                    magicProcessor.notifyProgress(100);
                    magicProcessor.postEvent();
                } else {
                    MediaUtils.logInfo("MagicMusicProcessor", "model download Failed, resultCode = " + resultCode);
                    magicProcessor.handleMagicFailed(-3);
                }
            }
        }
    }

    /**
     * Runs when the delay armed in start expires and abandons whatever is still pending: music not
     * yet on disk and magic not yet ready. The message's what value is not checked, so any message
     * sent to this handler has the same effect.
     */
    public static class MagicTimeoutHandler extends Handler{
        public WeakReference<MagicMusicProcessor> processorRef;

        public MagicTimeoutHandler(MagicMusicProcessor magicMusicProcessor){
            processorRef = new WeakReference<>(magicMusicProcessor);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The weak reference is read on each access, so this handler does not keep the
            // processor alive.
            if(processorRef.get() != null) {
                if (processorRef.get().musicRequested && !processorRef.get().musicFileReady) {
                    processorRef.get().cancelDownloadMusic();
                }

                if (processorRef.get().magicRequested && !processorRef.get().magicReady) {
                    processorRef.get().cancelDownloadMagic();
                }
            }
        }
    }
}
