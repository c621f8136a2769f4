/*
 * Prepares the stickers stored in a draft's render entity and asks the job's draft-box provider
 * about every non-text sticker. In state 1 or 4 the list is walked once. Entries without a
 * StickerVm are removed; the rest are marked as added from the draft and given default visibility
 * INVISIBLE. Non-text stickers are also collected as resources and set to draft state 2. The
 * collected resources go to StickerResultCallback together with the same sticker list. With
 * nothing to request, or in state 3 or 6, the check ends with state 7.
 */
package com.dalveren.sz.mediasdk.draftbox.network;

import android.view.View;

import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.draftbox.data.SSZDraftBoxResource;
import com.dalveren.sz.mediasdk.editpage.dataadapter.EditPageDataSource;
import com.dalveren.sz.mediasdk.manager.CreatorInfoLoader.LoadTask;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.StickerType;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.StickerCompressEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StickerRequest extends DraftBoxBaseRequest {
    public int requestSequence = 0;
    public List<LoadTask> pendingLoaders = new ArrayList<>();

    public StickerRequest(String jobId, EditPageDataSource draftEntity, ResourceDownloader holder) {
        super(jobId, draftEntity, holder);
    }


    @Override
    public void execute() {
        MediaUtils.logInfo("SSZDraftBoxStickerRequest", "execute modelAdapter=" + draftEntity);
        StickerVm stickerVm;
        if (draftEntity != null && draftEntity.getRenderEntity() != null &&
                draftEntity.getRenderEntity().getStickerCompressEntityList() != null &&
                draftEntity.getRenderEntity().getStickerCompressEntityList().size() > 0) {
            MediaUtils.logInfo("SSZDraftBoxStickerRequest", "execute mEntity=" + draftEntity.getExtraData());
            switch (resourceState) {
                case 2: {
                    //do nothing
                    break;
                }
                case 1:
                case 4: {
                    List<StickerCompressEntity> feedEntities = draftEntity.getRenderEntity().getStickerCompressEntityList();
                    Iterator<StickerCompressEntity> iterator = feedEntities.iterator();

                    ArrayList<SSZDraftBoxResource> draftBoxResources = new ArrayList<>();
                    while (iterator.hasNext()) {
                        StickerCompressEntity entity = iterator.next();
                        stickerVm = entity.getStickerVm();
                        if (stickerVm == null) {
                            // Iterator.remove deletes the entry from the list returned by
                            // getStickerCompressEntityList, the same list later handed to the
                            // callback.
                            iterator.remove();
                            continue;
                        }

                        stickerVm.addFromDraft = true;
                        // hideSticker follows isMute. Every remaining sticker, text ones included,
                        // gets these flags before the type check.
                        stickerVm.hideSticker = draftEntity.isMute();
                        stickerVm.controlVisibile = true;
                        stickerVm.hasInit = false;
                        stickerVm.defaultVisibile = View.INVISIBLE;
                        // Text stickers keep their flags but are neither requested nor moved to
                        // draft state 2.
                        if (StickerType.Text.code == stickerVm.getType()) {
                            continue;// 是文字贴纸
                        }

                        SSZDraftBoxResource res = new SSZDraftBoxResource(stickerVm.id, "");
                        // Repeated sticker ids are sent once, as judged by
                        // SSZDraftBoxResource.equals.
                        if (!draftBoxResources.contains(res)) {
                            draftBoxResources.add(res);
                        }
                        entity.setDraftState(2);
                    }
                    if (draftBoxResources.size() > 0) {
                        // The field is pre-incremented and the new value goes to the callback, so
                        // the second request on this object sends 2.
                        int requestSequence = ++ this.requestSequence;
                        SSZMediaJob mediaJob = SSZMediaManager.getInstance().getJob(jobId);
                        if (mediaJob != null && mediaJob.getDraftBoxProvider() != null) {
                            mediaJob.getDraftBoxProvider().getStickers(draftBoxResources, new StickerResultCallback(this, requestSequence, feedEntities, draftBoxResources));
                        }
                    } else {
                        // Reached when every sticker was text or had no StickerVm.
                        refreshResourceState(7, true);
                    }
                    break;
                }
                case 3:
                case 6: {
                    MediaUtils.logInfo("SSZDraftBoxStickerRequest", "downloadResources");
                    refreshResourceState(7, true);
                    break;
                }
                case 7: {
                    break;
                }
            }
        } else {
            refreshResourceState(7, true);
        }
    }

    @Override
    public String getTag() {
        return "sticker";
    }


}
