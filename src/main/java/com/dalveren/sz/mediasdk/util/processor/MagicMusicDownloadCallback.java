/*
 * Handles the result of downloading magic music: on success it marks the file ready, points the
 * music info at the cached file for the configured music id, sets state 4 and starts analysis.
 * Failures go to handleMusicFailed(-3), and progress updates are ignored.
 */
package com.dalveren.sz.mediasdk.util.processor;

import com.dalveren.sz.mediasdk.function.base.FunctionListener;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.util.MagicResourcePaths;

public class MagicMusicDownloadCallback implements FunctionListener {
    public final MagicMusicProcessor processor;

    public MagicMusicDownloadCallback(MagicMusicProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void onCompleted(int code) {
        if (code == 0) {
            processor.musicFileReady = true;
            processor.musicInfo.musicPath = MagicResourcePaths.getMagicCachePath(processor.sameMusicConfig.getMusicId());
            processor.musicInfo.state = 4;
            processor.analyzeMusicInfo(processor.musicInfo);
        } else {
            MediaUtils.logWarning("MagicMusicProcessor", "music download Failed.");
            processor.handleMusicFailed(-3);
        }
    }

    @Override
    public void onProgressUpdate(float v) {

    }
}
