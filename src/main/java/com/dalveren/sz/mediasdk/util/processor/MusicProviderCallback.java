package com.dalveren.sz.mediasdk.util.processor;

import com.dalveren.sz.mediasdk.config.SSZSameMusicConfig;
import com.dalveren.sz.mediasdk.function.FunctionManager;
import com.dalveren.sz.mediasdk.function.music.MusicDownloadFunction;
import com.dalveren.sz.mediasdk.load.LoadCallback;

/**
 * Receives the same-music config that a job's music provider loads for a magic or same-music
 * preparation, and downloads that music as a config from the global config would be. A failed
 * load ends the preparation as a failed download does.
 */
public class MusicProviderCallback implements LoadCallback<SSZSameMusicConfig> {
    public final BaseProcessor processor;

    public MusicProviderCallback(BaseProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void onSuccess(SSZSameMusicConfig result) {
        if (result == null) {
            onFail();
            return;
        }
        if (processor instanceof MagicMusicProcessor) {
            MagicMusicProcessor magic = (MagicMusicProcessor) processor;
            magic.sameMusicConfig = result;
            FunctionManager.INSTANCE.createTask(result, new MusicDownloadFunction(result),
                    new MagicMusicDownloadCallback(magic));
        } else if (processor instanceof SameMusicProcessor) {
            SameMusicProcessor same = (SameMusicProcessor) processor;
            FunctionManager.INSTANCE.createTask(result, new MusicDownloadFunction(result),
                    new SameMusicDownloadCallback(same));
        }
    }

    @Override
    public void onFail() {
        if (processor instanceof MagicMusicProcessor) {
            ((MagicMusicProcessor) processor).handleMusicFailed(-3);
        } else if (processor instanceof SameMusicProcessor) {
            ((SameMusicProcessor) processor).finishProcessing();
        }
    }
}
