/*
 * Holds the inputs of one compression, copied from the edit entity when constructed; outputPath
 * stays unset until executeCompressVideoTask fills it in.
 */
package com.dalveren.sz.mediasdk.ui.uti.compress.video;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;

public class VideoCompressParams {
    public int taskId;
    public String jobId;
    public String inputPath;
    public MediaEditBottomBarEntity editEntity;
    public String outputPath;
    public long startClipTime;
    public long endClipTime;

    public VideoCompressParams(MediaEditBottomBarEntity editEntity, String jobId) {
        this.editEntity = editEntity;
        this.jobId = jobId;
        this.startClipTime = editEntity.getStartClipTime();
        this.endClipTime = editEntity.getEndClipTime();
        // Stored without its file scheme because the retriever's setDataSource receives it as a
        // plain path.
        this.inputPath = MediaUtils.stripFileScheme(editEntity.getCompressPath());
    }
}
