/*
 * Runs the requests that restore a draft's resources: the constructor registers one request per
 * resource kind, execute marks them started and runs them on a background thread, and cancel stops
 * them and drops pending main-thread posts. ResourceStateChecker reads busy,
 * hasUnavailableResource and listener from here to send one final result.
 */
package com.dalveren.sz.mediasdk.draftbox.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.editpage.dataadapter.EditPageDataSource;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import bolts.Task;

import java.util.HashMap;
import java.util.concurrent.Callable;

public class ResourceDownloader {
    private static final String FLAG = "SSZMediaDraftBoxNetWorkHelper";

    public final HashMap<String, DraftBoxBaseRequest> resources = new HashMap<>(); //资源集合
    public String jobId;  //jobID
    public String draftDir;
    /**
     * Reset to false when the background run starts; ResourceStateChecker sets it to true after
     * notifying, so later checks stay silent until execute runs again.
     */
    public volatile boolean busy; //是否处理结束
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public int mode; //来源
    public boolean cancelled = false;
    public EditPageDataSource dataAdapter = null;

    public RefreshListener listener;
    /**
     * 不可用的 资源 true
     */
    public boolean hasUnavailableResource;

    public ResourceDownloader(String jobId, EditPageDataSource entity, String draftDir, int mode) {
        this.jobId = jobId;
        this.draftDir = draftDir;
        this.mode = mode;
        dataAdapter = entity;
        // With no job id or entity the map stays empty, so execute returns early and
        // ResourceStateChecker never reports.
        if (TextUtils.isEmpty(jobId) || entity == null) {
            return;
        }
        //本地资源 Entity 作为请求参数传入
        resources.put("magic", new MagicRequest(jobId, entity,this));
        resources.put("effect", new EffectRequest(jobId, entity,this));
        resources.put("music", new MusicRequest(jobId, entity,this));
        resources.put("sticker", new StickerRequest(jobId, entity,this));
        resources.put("voiceOver", new VoiceOverRequest(jobId, entity,this));
        resources.put("textFont", new TextFontRequest(jobId, entity,this));
        resources.put("stitch", new StitchRequest(jobId, entity,this));
        resources.put("duet", new DuetVideoRequest(jobId, entity,this));
    }

    /**
     * 页面所有的资源对应的请求 都执行一遍
     */
    public void execute() {
        if (TextUtils.isEmpty(this.jobId) || dataAdapter == null || resources.values() == null) {
            MediaUtils.logInfo(FLAG, "execute jobID 或者 entity null");
            return;
        }
        // Requests already at 7 keep it, so a re-run does not restart finished resources; every
        // other one restarts at 1.
        for (DraftBoxBaseRequest request : resources.values()) {
            // 7: 成功, 1: 开始
            if (request.resourceState != 7) {
                request.resourceState = 1;
            }
            request.sourceType = this.mode;
        }
        // Cleared before the new run so a flag from an earlier run does not carry into the next
        // result.
        hasUnavailableResource = false;
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                busy = false;
                // Requests run one after another on this single task; a request's execute may move
                // its work to another thread, as VoiceOverRequest does.
                for (DraftBoxBaseRequest request : resources.values()) {
                    request.execute();
                }
                return null;
            }
        });
    }

    /**
     * 取消
     */
    public void cancel() {
        cancelled = true;
        // Also drops any setHasUnavailableResource update posted but not yet applied.
        mainHandler.removeCallbacksAndMessages(null);
        for (DraftBoxBaseRequest request : resources.values()) {
            request.cancel();
        }
    }

    public void setHasUnavailableResource(boolean hasUnavailableResource) {
        // After cancel, updates are ignored; otherwise the write is applied on the main thread.
        if (cancelled) {
            return;
        }
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ResourceDownloader.this.hasUnavailableResource = hasUnavailableResource;
            }
        });
    }

    public interface RefreshListener {
        void onRefreshed(boolean isLoaded, String message);
    }
}
