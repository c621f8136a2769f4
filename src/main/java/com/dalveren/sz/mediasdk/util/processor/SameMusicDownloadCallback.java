/*
 * Handles the end of a same-music download: on success the processor is marked as downloading, the
 * music info gets state 5 and loudness analysis starts with a MusicPrepareCallback; on failure a
 * loading-failed toast is shown and processing finishes. Progress is forwarded as ceil(v × 100) −
 * 1.
 */
package com.dalveren.sz.mediasdk.util.processor;

import android.widget.Toast;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.bgm.MusicHelper;
import com.dalveren.sz.mediasdk.function.base.FunctionListener;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;

public class SameMusicDownloadCallback implements FunctionListener {
    public final SameMusicProcessor processor;

    public SameMusicDownloadCallback(SameMusicProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void onCompleted(int code) {
        if (code == 0) {
            // Once set, the 40-second timeout in SameMusicProcessor no longer cancels the task.
            processor.downloading = true;
            processor.musicInfo.state = 5;

            MusicHelper.analyzeLoudness(processor.musicInfo,
                    new MusicPrepareCallback(processor, processor.musicInfo));
        } else {
            MediaUtils.logWarning("SameMusicProcessor", "music download Failed.");
            String msg = AppKitTools.getString(R.string.media_sdk_magic_loading_failed);
            ToastUtils.showToast(processor.context, msg, Toast.LENGTH_SHORT, false);
            processor.finishProcessing();
        }
    }

    @Override
    public void onProgressUpdate(float v) {
        processor.notifyProgress((int) Math.ceil(v * 100) - 1);
    }
}
