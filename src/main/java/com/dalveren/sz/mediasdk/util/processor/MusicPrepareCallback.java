package com.dalveren.sz.mediasdk.util.processor;

import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.util.musicanalysis.MusicAnalysisCallback;

/**
 * Ends a same-music preparation once the loudness analysis of the music is over. The music counts
 * as prepared (state 6) whether or not a loudness was measured, as in MagicMusicProcessor.
 */
public class MusicPrepareCallback implements MusicAnalysisCallback {
    public final SameMusicProcessor processor;
    public final MusicInfo musicInfo;

    public MusicPrepareCallback(SameMusicProcessor processor, MusicInfo musicInfo) {
        this.processor = processor;
        this.musicInfo = musicInfo;
    }

    @Override
    public void onFinish() {
        musicInfo.state = 6;
        processor.finishProcessing();
    }
}
