/*
 * Base class for the draft checks that a ResourceDownloader holder runs. Each subclass overrides
 * execute, getTag and cancel, and reads the shared draftEntity. Each one reports progress through
 * refreshResourceState, which stores the new state and can queue a ResourceStateChecker on the
 * holder's main handler.
 */
package com.dalveren.sz.mediasdk.draftbox.network;

import android.text.TextUtils;

import com.dalveren.sz.mediasdk.config.SSZMediaGeneralConfig;
import com.dalveren.sz.mediasdk.draftbox.DraftBoxPathManager;
import com.dalveren.sz.mediasdk.editpage.dataadapter.EditPageDataSource;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;

public class DraftBoxBaseRequest {
    public ResourceDownloader holder;
    public String jobId;
    public EditPageDataSource draftEntity;
    /**
     * Volatile because some subclasses write it from background tasks while execute reads it. It
     * starts at 1, which subclasses handle like 4.
     */
    public volatile int resourceState = 1;
    public int sourceType;

    public DraftBoxBaseRequest(String jobId, EditPageDataSource draftEntity, ResourceDownloader holder) {
        this.jobId = jobId;
        this.draftEntity = draftEntity;
        this.holder = holder;
    }

    public void execute() {

    }

    public String getTag() {
        return "";
    }

    public void cancel() {
    }

    /**
     * The path built from the job's config is used only when the holder has no draftDir, and that
     * branch needs a non-null draftEntity.
     */
    public String getDraftPath() {
        if (holder != null && !TextUtils.isEmpty(holder.draftDir)) {
            return holder.draftDir;
        }
        SSZMediaGeneralConfig config = StickerUtils.getGeneralConfig(jobId);
        return DraftBoxPathManager.getInstance().getDraftBoxPath(draftEntity.getUserId(),
                config.getBusinessId(), jobId, 0, sourceType);
    }

    public void refreshResourceState(int resourceState, boolean postRefresh) {
        MediaUtils.logInfo("SSZDraftBoxBaseRequest", "refreshResourceState state=" + resourceState);
        this.resourceState = resourceState;

        if (holder != null) {
            if (postRefresh && !holder.cancelled) {
                // The checker is posted from inside a posted runnable, so it runs one main-queue
                // turn later. Cancellation is tested both when posting and when running.
                holder.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!holder.cancelled) {
                            holder.mainHandler.post(new ResourceStateChecker(holder));
                        }
                    }
                });
            }
        }
    }
}
