package com.dalveren.sz.mediasdk.data;

import android.util.SparseArray;

import com.dalveren.sz.mediasdk.external.event.SSZMediaPageToolUsageEvent;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * What the edit page hands to a job that may intercept its "next" operation (page code 2001): the
 * edited entities to compress, the page's tool usage event, and the result of the page.
 */
public class SSZMediaEditPageModel {
    public final List<MediaEditBottomBarEntity> mediaEditBottomBarEntities;
    public final SSZMediaPageToolUsageEvent usageEvent;
    public SSZMediaResult mediaResult;

    public SSZMediaEditPageModel(List<MediaEditBottomBarEntity> mediaEditBottomBarEntities,
                                 SSZMediaPageToolUsageEvent usageEvent) {
        this.mediaEditBottomBarEntities = mediaEditBottomBarEntities;
        this.usageEvent = usageEvent;
    }

    /**
     * Builds the page result of the job: the files in the order of their keys (the source order).
     */
    public void setMediaResultDatas(String jobId, SparseArray<SSZMediaResultFile> resultDatas) {
        List<SSZMediaResultFile> files = new ArrayList<>();
        if (resultDatas != null) {
            for (int i = 0; i < resultDatas.size(); i++) {
                files.add(resultDatas.valueAt(i));
            }
        }
        mediaResult = new SSZMediaResult(files);
        mediaResult.setJobId(jobId);
    }

    public SSZMediaResult getMediaResult() {
        return mediaResult;
    }
}
