/*
 * Checks the transition effects stored in a draft. When there are any, it asks the job's draft-box
 * provider about their effect ids and hands the reply to EffectResultCallback. When they cannot be
 * kept, it clears them on the main thread. execute branches on resourceState: 2 and 7 do nothing,
 * 1 or 4 sends a request, and 3 or 6 drops the effects. A draft without effects, or a request
 * without a loader, ends at once with state 7.
 */
package com.dalveren.sz.mediasdk.draftbox.network;

import android.text.TextUtils;

import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.draftbox.data.SSZDraftBoxResource;
import com.dalveren.sz.mediasdk.editpage.dataadapter.EditPageDataSource;
import com.dalveren.sz.mediasdk.effects.SSZTransitionEffectData;
import com.dalveren.sz.mediasdk.effects.EffectLoader;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.util.ArrayList;

public class EffectRequest extends DraftBoxBaseRequest {
    /**
     * Created only for a non-empty jobId, so execute treats a null loader as nothing to check;
     * cancel releases it.
     */
    public EffectLoader effectLoader;

    public EffectRequest(String jobId, EditPageDataSource draftEntity, ResourceDownloader holder) {
        super(jobId, draftEntity, holder);
        if (!TextUtils.isEmpty(jobId)) {
            effectLoader = new EffectLoader(
                    MediaSDKSupportLibrary.get().getApplicationContext(),
                    1,
                    this.jobId,
                    "",
                    draftEntity.getEffectIndex(jobId),
                    draftEntity.indexOfPath(jobId)
            );
        }
    }

    @Override
    public void execute() {
        MediaUtils.logInfo("SSZDraftBoxEffectRequest", "execute");
        if (draftEntity != null && draftEntity.getTransitionEffects() != null &&
                draftEntity.getTransitionEffects().size() > 0 && effectLoader != null) {

            // When isFeatureOff09 returns false, nothing is requested: the holder is flagged as
            // having an unavailable resource and the effect list is emptied.
            if (!FeatureToggle2.isFeatureOff09()) {
                holder.setHasUnavailableResource(true);
                handleResourceNotExists();
                return;
            }

            switch (resourceState) {
                case 2: {
                    //do nothing
                    break;
                }
                case 1:
                case 4: {
                    MediaUtils.logInfo("SSZDraftBoxEffectRequest", "requestResources mEntity=" + draftEntity.getExtraData());
                    if (draftEntity.getTransitionEffects() != null && draftEntity.getTransitionEffects().size() > 0) {
                        // Set before the provider call, without posting a check, so a repeated
                        // execute lands in case 2 instead of sending a second request.
                        refreshResourceState(2, false);
                        ArrayList<SSZTransitionEffectData> effectDatas = draftEntity.getTransitionEffects();
                        SSZMediaJob mediaJob = SSZMediaManager.getInstance().getJob(jobId);
                        if (mediaJob != null && mediaJob.getDraftBoxProvider() != null) {
                            ArrayList<SSZDraftBoxResource> draftBoxResources = new ArrayList<>();
                            // Pre-increment, so the first request on this object carries 1 and the
                            // third carries 3 to the callback.
                            int requestSequence = ++requestCount;
                            for (SSZTransitionEffectData entity : effectDatas) {
                                if (entity == null) {
                                    continue;
                                }
                                //若没激活过特效，也尝试请求一次
                                entity.setHasRequestResult(false);
                                SSZDraftBoxResource res = new SSZDraftBoxResource(entity.getEffectId(), "1");
                                // contains uses SSZDraftBoxResource.equals to skip repeats, and
                                // null entries were already skipped.
                                if (!draftBoxResources.contains(res)) {
                                    draftBoxResources.add(res);
                                }
                            }
                            if (draftBoxResources.size() > 0) {
                                MediaUtils.logInfo("SSZDraftBoxEffectRequest", "mediaJob.getDraftBoxProvider().mediaRequestEffects draftBoxResources=" + draftBoxResources.toString());
                                mediaJob.getDraftBoxProvider().getTransitionEffects(draftBoxResources, new EffectResultCallback(this, requestSequence, effectDatas));
                            } else {
                                MediaUtils.logInfo("SSZDraftBoxEffectRequest", "draftBoxResources.size() <= 0");
                                MediaUtils.logInfo("SSZDraftBoxEffectRequest", "mediaJob = null || getDraftBoxProvider = null");
                                // Reached when every entry was null. State 4 means a later execute
                                // tries the request again.
                                refreshResourceState(4, true);
                            }
                        } else {
                            MediaUtils.logInfo("SSZDraftBoxEffectRequest", "mediaJob = null || getDraftBoxProvider = null");
                            refreshResourceState(4, true);
                        }
                    }
                    break;
                }
                case 3:
                case 6: {
                    MediaUtils.logInfo("SSZDraftBoxEffectRequest", "downloadResources");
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
        if (effectLoader != null) {
            effectLoader.release();
        }
    }

    public final void handleResourceNotExists() {
        MediaUtils.logInfo("SSZDraftBoxEffectRequest", "handleResourceNotExists");
        // Nothing is posted after cancellation. Otherwise the main handler replaces the list with
        // an empty one and sets state 7, which posts a state check.
        if (!holder.cancelled) {
            holder.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    draftEntity.setTransitionEffects(new ArrayList<SSZTransitionEffectData>());
                    refreshResourceState(7, true);
                }
            });
        }
    }

    @Override
    public String getTag() {
        return "effect";
    }

    /**
     * Changed only by execute and starts at 0.
     */
    public int requestCount = 0;
}
