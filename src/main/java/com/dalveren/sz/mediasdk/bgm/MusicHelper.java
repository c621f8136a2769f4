/*
 * Downloads music files into a per-music-ID resource cache directory, computes their loudness
 * using a process-wide in-memory cache, and loads music lists. All results go to one
 * MusicCallback. downloadMusic wraps each download in a DownloadBridge, whose events are re-posted
 * to the main thread as runnables only when a callback is set at that moment. File state combines
 * a disk check with lookups in the downloader's running and ready queues. An AppStateListener
 * pauses all downloads when the app goes to background and resumes them on return. release()
 * clears the callback, empties the downloader and unregisters that listener, after which no
 * download can be started.
 */
package com.dalveren.sz.mediasdk.bgm;

import android.os.Looper;
import android.text.TextUtils;

import com.ixtefen.android.appkit.thread.AppThreads;
import com.dalveren.sdk.SdkUtilsKt;
import com.dalveren.sz.mediasdk.MediaSDKProcessLifecycleObserver;
import com.dalveren.sz.mediasdk.MediaSdkConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaMusicModel;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZMusicResponse;
import com.dalveren.sz.mediasdk.mediautils.bean.MainThreadRunnable;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadClient;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadListener;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadRequest;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadTask;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.mediasdk.util.musicanalysis.MusicAnalysisCallback;
import com.dalveren.sz.mediasdk.util.musicanalysis.MusicAnalysisTask;
import com.dalveren.sz.mediasdk.util.track.TimeStatisticsRecorder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MusicHelper {
    public MusicHelper.AppStateListener appStateListener;

    public interface MusicCallback {
        void onError3(int errorCode, String errorMessage);

        void onDownloadStatus(int status, int requestId);

        void onProgress2(long total, long progress, int requestId);

        void onResult(int status, int requestId);

        void onMusicListLoaded(SSZMusicResponse.MusicItem musicItem);
    }

    static final String TAG = "MusicHelper";

    public DownloadClient downloader;
    /**
     * Single receiver for download, analysis and list events; it may be null, and each event
     * checks it when the event fires.
     */
    public MusicCallback callback;

    /**
     * Static, so loudness computed by any instance is reused by all instances for the life of the
     * process; keyed by musicId.
     */
    public static final Map<String, Float> loudnessCache = new HashMap<>();

    public MusicHelper() {
        // Each helper creates its own downloader, bound to the shared OkHttp client from the
        // module registry.
        downloader = new DownloadClient(SdkUtilsKt.moduleRegistry.networkModule.getOkHttpClient(), 3);
        downloader.replaceIndex = 0;
        this.appStateListener = new AppStateListener();
        // Listening to app state starts at construction, so release() is needed to stop it.
        MediaSDKProcessLifecycleObserver.InstanceHolder.instance.addListener(appStateListener);
    }

    /** The download listener of one music download; its event runnables reach the helper through it. */
    public abstract class DownloadBridge implements DownloadListener {
        public final MusicHelper musicHelper = MusicHelper.this;
    }

    /**
     * Downloads pause with the app in background and continue on return; the null checks cover
     * events that arrive after release() has cleared the downloader.
     */
    public class AppStateListener implements MediaSDKProcessLifecycleObserver.ProcessLifecycleListener {
        @Override
        public void onForeground2() {
            if(downloader != null) {
                MediaUtils.logInfo(TAG, "onAppChangeToForeground: 恢复下载");
                downloader.resume();
            }

        }

        @Override
        public void onBackground2() {
            if(downloader != null) {
                MediaUtils.logInfo(TAG, "onAppChangeToBackground: 暂停全部下载");
                downloader.pauseAll();
            }
        }
    }


    /**
     * Runs the task inline when already on the main looper, so it can finish before this returns;
     * otherwise it is wrapped in MainThreadRunnable and posted.
     */
    public static void runOnMainThread(MusicHelper helper, Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            AppThreads.getInstance().mainHandler.post(new MainThreadRunnable(runnable));
        }
    }

    /**
     * Static variant that reports to the given callback rather than the helper's callback.
     */
    public static void analyzeLoudness(MusicInfo musicInfo, MusicAnalysisCallback callback) {
        Float cachedLoudness = loudnessCache.get(musicInfo.musicId);
        // On a cache hit, the loudness is copied into musicInfo and onSuccess then onFinish run on
        // the caller's thread, without starting a task.
        if (cachedLoudness != null) {
            MediaUtils.logInfo(TAG, "doAnalyzeMusic useCache "+" mId:"+musicInfo.musicId+", loudness:"+cachedLoudness);
            musicInfo.loudness = cachedLoudness;
            callback.onSuccess(musicInfo);
            callback.onFinish();
            return;
        }

        MusicAnalysisTask musicAnalysisTask = new MusicAnalysisTask(musicInfo, new MusicAnalysisCallback(){
            @Override
            public void onFinish() {
                if(callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onFail(MusicInfo musicInfo2) {
                if (callback != null) {
                    callback.onFail(musicInfo2);
                }
            }

            @Override
            public void onSuccess(MusicInfo musicInfo2) {
                // The value is cached before forwarding, so by the time the caller sees success it
                // is already cached.
                loudnessCache.put(musicInfo2.musicId, musicInfo2.loudness);
                if (callback != null) {
                    callback.onSuccess(musicInfo2);
                }
            }
        });
        // Analysis runs through Bolts Task.callInBackground, off the caller's thread.
        bolts.Task.callInBackground(musicAnalysisTask);
    }

    /**
     * Reports through the helper callback's onResult with status 0 on success or a cache hit and
     * -1 on failure, echoing requestId.
     */
    public void analyzeMusic(final MusicInfo musicInfo, final int requestId) {
        Float cachedLoudness = loudnessCache.get(musicInfo.musicId);
        if (cachedLoudness != null) {
            // When no callback is set, a cache hit returns without copying loudness into
            // musicInfo.
            if (callback != null) {
                musicInfo.loudness = cachedLoudness;
                MediaUtils.logInfo(TAG, "analyzeMusic useCache onDone, mId:" + musicInfo.musicId);
                callback.onResult(0, requestId);
            }
            return;
        }

        MusicAnalysisCallback callback = new MusicAnalysisCallback() {
            @Override
            public void onFinish() {
                MusicAnalysisCallback.super.onFinish();
            }

            @Override
            public void onFail(MusicInfo info) {
                MediaUtils.logInfo(TAG, "analyzeMusic onFail, mId:" + musicInfo.musicId);
                // The helper's callback is read when the task ends, so a release() in between
                // drops the result.
                if (MusicHelper.this.callback != null) {
                    MusicHelper.this.callback.onResult(-1, requestId);
                }
            }

            @Override
            public void onSuccess(MusicInfo musicInfo) {
                MediaUtils.logInfo(TAG, "analyzeMusic onSuccess, mId:" + musicInfo.musicId);
                loudnessCache.put(musicInfo.musicId, musicInfo.loudness);  //存入内存缓存
                if (MusicHelper.this.callback != null) {
                    MusicHelper.this.callback.onResult(0, requestId);
                }
            }
        };
        MusicAnalysisTask musicAnalysisTask = new MusicAnalysisTask(musicInfo, callback);
        bolts.Task.callInBackground(musicAnalysisTask);
    }

    /**
     * A non-empty musicPath is checked as given; otherwise non-local music falls back to the cache
     * path from getMusicPath.
     */
    public boolean isMusicExist(MusicInfo mInfo) {
        String path = mInfo.musicPath;
        if (TextUtils.isEmpty(path)) {
            if(mInfo.isLocalMusic){
                path = mInfo.musicPath;
            }else{
                path = getMusicPath(mInfo);
            }
        }
        boolean ret = new File(path).exists();
        MediaUtils.logInfo(TAG, " music helper checkIsExist ret = " + ret);
        return ret;
    }

    public int getMusicFileState(MusicInfo mInfo) {
        // Later checks overwrite earlier ones: a file that exists but still has a running or
        // queued task reports 2, not 4. Null info or an empty musicId gives 0.
        int res = 0;
        if (mInfo != null && !TextUtils.isEmpty(mInfo.musicId)) {
            // 0:未下载 2:下载中 4:已存在
            boolean isExist = false;

            boolean ret = isMusicExist(mInfo);
            if (ret) {
                res = 4;
            }
            String directory = SSZMediaCacheManager.getInstance().controller.generateResourcePath(104, mInfo.musicId);
            // The key is url, directory and musicId joined with nothing between them; for example,
            // url "u", directory "/d" and id "42" give "u/d42". A task is found only if its key
            // has exactly this form.
            String key = String.format(Locale.getDefault(), "%1$s%2$s%3$s", mInfo.url, directory, mInfo.musicId);
            isExist = downloader != null && downloader.findRunningCall(key) != null;
            if (isExist) {
                res = 2;
            }
            boolean isOtherThread = false;
            if(downloader != null){
                DownloadTask task = null;
                // readyCalls is iterated while holding the downloader's monitor.
                synchronized (downloader) {
                    for (DownloadTask pendingTask : downloader.readyCalls) {
                        if (key.equals(pendingTask.getKey())) {
                            task = pendingTask;
                            break;
                        }
                    }
                }
                isOtherThread = task != null;
            }

            if (isOtherThread) {
                // 任务仍在下载队列中，同样判定为下载中
                res = 2;
            }

            MediaUtils.logInfo(TAG, "music file state = " + res);
        }
        return res;
    }

    public void download(final MusicInfo musicInfo,final int requestId){

        downloadMusic(musicInfo,requestId,"","","", "");
    }

    public void downloadMusic(MusicInfo musicInfo, final int requestId, String tag, String traceId,String savePath, String invokerPackageName){
        // Timing reports need non-null info plus a non-empty tag and traceId; download() passes
        // empty strings, so its downloads never report.
        final boolean reportEnable = !(musicInfo == null || TextUtils.isEmpty(tag) || TextUtils.isEmpty(traceId));
        if (reportEnable) {
            TimeStatisticsRecorder.Holder.INSTANCE.startItemDownload(tag, musicInfo.musicId, "music");
        }

        // Each event is handed to a runnable that receives this bridge, and through its
        // musicHelper field the helper, and runs on the main thread; events fired while callback
        // is null are dropped.
        DownloadListener listener = new DownloadBridge() {
            @Override
            public void onStart(String url) {
                MediaUtils.logInfo(TAG, "downloadMusic "+" onStart url:"+url+", callback is null:"+(callback==null));
                if (callback != null) {
                    runOnMainThread(MusicHelper.this, new DownloadStartRunnable(this, requestId, reportEnable, tag, musicInfo, traceId));
                }
            }

            @Override
            public void onProgress(String url, long current, long total) {
                if (callback != null) {
                    runOnMainThread(MusicHelper.this, new DownloadProgressRunnable(this, current, total, requestId));
                }
            }

            @Override
            public void onError(String url, long current, long total, Exception e) {
                MediaUtils.logInfo(TAG, "downloadMusic "+" onError url:"+url+", callback is null:" +
                        (callback==null) + ", progress:"+current+", total:"+total);
                MediaUtils.logInfo(TAG, "downloadMusic "+" onError message:" + (e != null ? e.getMessage() : "null"));
                if (callback != null) {
                    runOnMainThread(MusicHelper.this,new DownloadErrorRunnable(this,requestId,reportEnable,tag,musicInfo,e,savePath,invokerPackageName));
                }
            }

            @Override
            public void onCancel(String url, long current, long total) {
                MediaUtils.logInfo(TAG, "downloadMusic "+" onCancel url:"+url+", callback is null:" +
                        (callback==null)+", progress:"+current+", total:"+total);
                if (callback != null) {
                    // A cancel is reported as a status change through DownloadStatusRunnable, not
                    // as an error.
                    runOnMainThread(MusicHelper.this, new DownloadStatusRunnable(this, requestId));
                }
            }

            @Override
            public void onResume(String url, long current, long total) {
                MediaUtils.logInfo(TAG, "downloadMusic "+" onPause url:"+url+", callback is null:"
                        +(callback==null)+", progress:"+current+", total:"+total);
                if (callback != null) {
                    // A resumed download is reported through DownloadPendingRunnable.
                    runOnMainThread(MusicHelper.this,new DownloadPendingRunnable(this, requestId));
                }
            }

            @Override
            public void onComplete(String url, long current) {
                MediaUtils.logInfo(TAG, "downloadMusic "+" onError url:"+url+", callback is null:"+(callback==null)+", total:"+ current);
                // Loudness analysis runs synchronously on the thread that delivers onComplete and
                // before the callback check, so it happens even with no callback set and finishes
                // before success is posted.
                PlayerUtils.analyzeSync(musicInfo);
                if (callback != null) {
                    runOnMainThread(MusicHelper.this, new DownloadSuccessRunnable(this, requestId, reportEnable, tag, musicInfo, savePath, invokerPackageName));
                }
            }
        };

        // Requires a non-null musicInfo and a downloader not yet cleared by release(), as
        // startDownload dereferences both.
        startDownload(musicInfo, listener);

    }

    /**
     * Builds the same path startDownload writes to; for example, directory "/cache/m" and id "42"
     * give "/cache/m/42".
     */
    public String getMusicPath(MusicInfo musicInfo) {
        if(musicInfo == null) {
            return "";
        }
        String directory = SSZMediaCacheManager.getInstance().controller.generateResourcePath(104, musicInfo.musicId);
        return directory+ File.separator+musicInfo.musicId;
    }

    /**
     * Requires a non-null list; authorId becomes its decimal string (1234 gives "1234"), and the
     * other fields are copied as they are.
     */
    public ArrayList<MusicInfo> toMusicInfoList(List<SSZMediaMusicModel> musicModelList) {
        ArrayList<MusicInfo>  musicInfoList = new ArrayList<>();
        for(SSZMediaMusicModel musics : musicModelList) {
            MusicInfo musicInfo = new MusicInfo();
            musicInfo.musicId = musics.getMusicId();
            musicInfo.title = musics.getMusicName();
            musicInfo.authorName = musics.getAuthorName();
            musicInfo.cover = musics.getMusicCover();
            musicInfo.url = musics.getMusicUrl();
            musicInfo.duration = musics.getMusicDuration();
            musicInfo.videos = musics.getVideos();
            musicInfo.type = musics.getMusicType();
            musicInfo.authorId = Long.toString(musics.getAuthorId());
            musicInfo.durationMs = musics.getDurationMs();
            musicInfo.hashTags = musics.getHashTags();
            musicInfoList.add(musicInfo);
        }
        return musicInfoList;
    }

    /**
     * Always requests the first page of 20; MusicListResponseHandler posts the outcome to the main
     * thread and hands it to callback.
     */
    public void fetchMusicList(final String usecase, String hashTag) {
        int page = 1;
        int limit = 20;
        MediaSdkConfig.loadMusicList(usecase, hashTag, limit, page, new MusicListResponseHandler(this));
    }

    public void release() {
        MediaUtils.logInfo(TAG, "notify release");
        // The callback is dropped first, so download events fired during or after removeAll, and
        // analysis results that arrive later, find no callback and are not delivered.
        if (callback != null) {
            callback = null;
        }
        if (downloader != null) {
            // removeAll(false) runs before the reference is dropped. getMusicFileState tolerates
            // the null downloader afterwards.
            downloader.removeAll(false);
            downloader = null;
        }
        if(appStateListener != null) {
            MediaSDKProcessLifecycleObserver.InstanceHolder.instance.removeListener(appStateListener);
            appStateListener = null;
        }

    }

    /**
     * True only when the file exists and no running or queued task has the same key.
     */
    public boolean isDownloaded(MusicInfo musicInfo) {
        return getMusicFileState(musicInfo) == 4;
    }

    /**
     * Builds a request for the file named by musicId in its cache directory, starting at offset 0,
     * with musicId as cache key and an empty cache tag, then enqueues it with the listener.
     */
    public void startDownload(MusicInfo model, DownloadListener listener) {
        String directory = SSZMediaCacheManager.getInstance().controller.generateResourcePath(104, model.musicId);
        String url = model.url;
        DownloadRequest.Builder builder = new DownloadRequest.Builder();
        builder.url = url;
        builder.directory = directory;
        String fileName = model.musicId;
        builder.fileName = fileName;
        builder.offset = 0L;
        builder.cacheMode = 104;
        builder.cacheKey = fileName;
        builder.cacheTag = "";
        DownloadRequest downloadRequest = builder.build();
        DownloadTask task = new DownloadTask(downloader, downloadRequest);
        downloader.enqueue(task, listener);
    }
}
