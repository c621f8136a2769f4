/*
 * Checks the magic effect saved in a draft. With both a magic id and a tab id, it asks the job's
 * draft-box provider for that one magic and passes the reply to MagicResultCallback. Otherwise it
 * removes the magic effect on the main thread. resourceState 2 and 7 do nothing, 1 or 4 tries the
 * request, and 3 or 6 removes the magic. A draft without a magic model, or a request without a
 * helper, ends at once with state 7.
 */
package com.dalveren.sz.mediasdk.draftbox.network;

import android.text.TextUtils;

import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.draftbox.data.SSZDraftBoxResource;
import com.dalveren.sz.mediasdk.editpage.dataadapter.EditPageDataSource;
import com.dalveren.sz.mediasdk.magic.NativeHomeCell;
import com.dalveren.sz.mediasdk.magic.MagicEffectMemoryCache;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.util.ArrayList;

public class MagicRequest extends DraftBoxBaseRequest {
    /**
     * Fetched from MagicEffectMemoryCache only for a non-empty jobId. execute skips the check when
     * it is null, and cancel releases it.
     */
    public NativeHomeCell magicEffect;

    public MagicRequest(String jobId, EditPageDataSource draftEntity, ResourceDownloader holder) {
        super(jobId, draftEntity, holder);
        if (!TextUtils.isEmpty(jobId)) {
            magicEffect = MagicEffectMemoryCache
                    .getInstance().getMagicHelper(1, 2, jobId, MediaSDKSupportLibrary.get().getApplicationContext());
        }
    }

    @Override
    public void execute() {
        // Needs a non-null draftEntity, which is read before any check.
        if (draftEntity.getMagicEffect() != null &&
                draftEntity.getMagicEffect().getMediaMagicModel() != null && magicEffect != null) {
            switch (resourceState) {
                case 2: {
                    //do nothing
                    break;
                }
                case 1:
                case 4: {
                    MediaUtils.logInfo("SSZDraftBoxMagicRequest", "requestResources");
                    if (draftEntity.getMagicEffect() != null && draftEntity.getMagicEffect().getMediaMagicModel() != null) {
                        MediaUtils.logInfo("SSZDraftBoxMagicRequest", "requestResources entity" + draftEntity.getExtraData());
                        // State 2 is stored before the lookup, without a posted check, so a
                        // repeated execute does nothing while the reply is pending.
                        refreshResourceState(2, false);
                        String magicId = draftEntity.getMagicEffect().getMediaMagicModel().getMagicId();
                        String magicTabId = draftEntity.getMagicEffect().getMediaMagicModel().getMagicTabId();
                        MediaUtils.logInfo("SSZDraftBoxMagicRequest", "requestResources magicId=" + magicId + " ,magicTabId=" + magicTabId);
                        // Set on every attempt, even when the ids turn out empty and the magic is
                        // then removed.
                        draftEntity.getMagicEffect().setShouldScrollToDefaultMagic(true);
                        // Both ids are required. For example, a model with a magic id but an empty
                        // tab id is dropped as unavailable, not retried.
                        if (!TextUtils.isEmpty(magicId) && !TextUtils.isEmpty(magicTabId)) {
                            SSZMediaJob mediaJob = SSZMediaManager.getInstance().getJob(jobId);
                            if (mediaJob != null && mediaJob.getDraftBoxProvider() != null) {
                                ArrayList<SSZDraftBoxResource> draftBoxResources = new ArrayList<>();
                                draftBoxResources.add(new SSZDraftBoxResource(magicId, magicTabId));
                                mediaJob.getDraftBoxProvider().getMagics(draftBoxResources, 1, new MagicResultCallback(this, magicId, magicTabId));
                            } else {
                                MediaUtils.logInfo("SSZDraftBoxMagicRequest", "mediaJob = null || getDraftBoxProvider = null");
                                // Without a job or provider, the state becomes 4 so the next
                                // execute can send the request again.
                                refreshResourceState(4, true);
                            }
                        } else {
                            handleResourceNotExists();
                        }
                    }
                    break;
                }
                case 3:
                case 6: {
                    MediaUtils.logInfo("SSZDraftBoxMagicRequest", "downloadResources");
                    handleResourceNotExists();
                    break;
                }
                case 7: {   //do nothing
                    break;
                }
            }
        } else {
            refreshResourceState(7, true);
        }
    }

    @Override
    public void cancel() {
        if (magicEffect != null) {
            magicEffect.release();
        }
    }

    public final void handleResourceNotExists() {
        MediaUtils.logInfo("SSZDraftBoxMagicRequest", "handleResourceNotExists");
        // Skipped after cancellation. Otherwise the main handler clears the magic effect and sets
        // state 7.
        if (!holder.cancelled) {
            holder.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    draftEntity.setMagicEffect(null);
                    refreshResourceState(7, true);
                }
            });
        }
    }

    @Override
    public String getTag() {
        return "magic";
    }
}
