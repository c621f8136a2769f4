package com.dalveren.sz.videoengine.view;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads single frames of one video as bitmaps on a background thread (the cover picker's keyframe
 * strip, see ChooseCoverDataProvider.frameLoader). Loads run one at a time, in the order asked.
 */
public class FrameLoader {

    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "FrameLoader");
        thread.setDaemon(true);
        return thread;
    });

    public final String videoPath;

    public FrameLoader(String videoPath) {
        this.videoPath = videoPath;
    }

    /**
     * Decodes the frame at timeMicros scaled to width x height and hands it to the listener on the
     * loader thread; a frame that cannot be read is handed on as null. exact picks the closest
     * frame, otherwise the closest sync frame (faster); keyframeStrip only goes to the log.
     */
    public void loadFrame(long timeMicros, int width, int height, OnFrameLoadListener listener, boolean exact, boolean keyframeStrip) {
        EXECUTOR.execute(() -> {
            Bitmap bitmap = null;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(videoPath);
                int option = exact ? MediaMetadataRetriever.OPTION_CLOSEST : MediaMetadataRetriever.OPTION_CLOSEST_SYNC;
                bitmap = width > 0 && height > 0
                        ? retriever.getScaledFrameAtTime(timeMicros, option, width, height)
                        : retriever.getFrameAtTime(timeMicros, option);
            } catch (Exception e) {
                MediaUtils.logError("FrameLoader", "loadFrame: time = " + timeMicros + " keyframeStrip = " + keyframeStrip, e);
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
            if (listener != null) {
                listener.onFrameLoad(bitmap);
            }
        });
    }

    public interface OnFrameLoadListener {
        void onFrameLoad(Bitmap bitmap);
    }
}
