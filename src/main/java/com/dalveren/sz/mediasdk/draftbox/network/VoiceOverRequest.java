/*
 * Restores missing voice-over audio files for a draft on a background thread. For each voice-over
 * whose file is gone, it copies the file with the same name from the draft folder back to the
 * original path. It drops entries with no such copy, writes the pruned list back to the entity,
 * and reports state 7 to the owner.
 */
package com.dalveren.sz.mediasdk.draftbox.network;

import android.text.TextUtils;

import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData;
import com.dalveren.sz.mediasdk.editpage.dataadapter.EditPageDataSource;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.util.MediaDirs;

import bolts.Task;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public class VoiceOverRequest extends DraftBoxBaseRequest {
    private static final String FLAG = "SSZDraftBoxVoiceOverRequest";

    public VoiceOverRequest(String jobId, EditPageDataSource entity, ResourceDownloader owner) {
        super(jobId, entity, owner);
    }

    @Override
    public void execute() {
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                // Without an entity, job id or user id there is nothing to restore, so the
                // resource is reported finished as success.
                if (draftEntity == null || TextUtils.isEmpty(jobId) || TextUtils
                        .isEmpty(draftEntity.getUserId())) {
                    // 7: 成功
                    refreshResourceState(7, true);
                    return null;
                }

                String draftPath = getDraftPath();
                if (draftEntity != null && draftEntity.getVoiceoverList() != null && !TextUtils.isEmpty(draftPath)) {
                    // Works on a copy so entries can be removed through the iterator, and the
                    // result replaces the entity's list in one set call.
                    List<SSZMediaVoiceoverData> voiceoverDataList = new ArrayList<>();
                    voiceoverDataList.addAll(draftEntity.getVoiceoverList());
                    Iterator<SSZMediaVoiceoverData> iterator = voiceoverDataList.iterator();
                    while (iterator.hasNext()) {
                        SSZMediaVoiceoverData voiceoverData = iterator.next();
                        // Null entries and entries without a path are kept unchanged.
                        if (voiceoverData == null || TextUtils.isEmpty(voiceoverData.getPath())) {
                            continue;
                        }

                        File voiceoverFile = new File(voiceoverData.getPath());
                        if (voiceoverFile.exists()) {
                            continue;
                        }

                        String voiceoverName = MediaUtils.getFileName(voiceoverData.getPath());
                        // For example, a missing voice-over whose path ends in a.m4a is looked up
                        // as a.m4a under draftPath; if found it is copied back and kept, otherwise
                        // removed.
                        File file = new File(draftPath, voiceoverName);
                        if (file.exists()) { // 恢复
                            MediaSDKSupportLibrary.get().getApplicationContext();
                            MediaUtils.logInfo(FLAG, "processVoiceOver tempPath: " + MediaDirs.getTmpDir(jobId));
                            MediaUtils.copyFile(file, voiceoverFile);
                        } else {
                            iterator.remove();
                            MediaUtils.logInfo(FLAG, "processVoiceOver remove voiceover path: " + voiceoverData.getPath());
                        }
                    }
                    draftEntity.setVoiceoverList(voiceoverDataList);
                }
                // Reported as 7 even when entries were dropped, so missing voice-overs do not mark
                // the draft as failed.
                refreshResourceState(7, true);

                return null;
            }
        });
    }

    @Override
    public String getTag() {
        return "voiceOver";
    }
}
