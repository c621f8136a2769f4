package com.dalveren.sz.mediasdk;

import android.media.MediaMetadataRetriever;

import com.dalveren.sz.mediasdk.editpage.entity.SSZAudioAttributeEntity;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;

/**
 * Shared values and small helpers of the media SDK: the duet or stitch video that SSZMediaManager's
 * duet and stitch checks hand on to the page they open, an edited item's clip range, the audio mute flag, and the
 * beauty levels that count as "not edited" in the tool tracking.
 */
public final class MediaSdkConfig {

    /** The duet or stitch video's duration in milliseconds, set by its check and cleared after it. */
    public static long duration;

    /** The duet or stitch video as a local media, set by its check and cleared after it. */
    public static SSZLocalMedia localMedia;

    /** The legacy beauty panel's default level (BeautyItem.defaultValue), the same for each item. */
    private static final int BEAUTY_BASE_SCORE = 50;

    /** The MMC beauty panel's default level (mmccamera BeautyItem.defaultValue), the same for each item. */
    private static final int MMC_BEAUTY_BASE_SCORE = 0;

    private MediaSdkConfig() {
    }

    /**
     * The item's trim window in milliseconds: {start, end}; an untrimmed video runs from 0 to its
     * duration.
     */
    public static long[] getClipRange(MediaEditBottomBarEntity entity) {
        return new long[] {entity.getStartClipTime(), entity.getEndClipTime()};
    }

    /** The video file's duration in milliseconds, or 0 when it can't be read. */
    public static int getVideoDuration(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Integer.parseInt(duration);
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignore) {
            }
        }
    }

    /** True when the audio attributes mute the original sound; none means not muted. */
    public static boolean isMuted(SSZAudioAttributeEntity audioAttribute) {
        return audioAttribute != null && audioAttribute.isMute();
    }

    /** The "not edited" level of legacy beauty item {@code type} (1 smooth .. 5 contrast). */
    public static int getBeautyBaseScore(int type) {
        return BEAUTY_BASE_SCORE;
    }

    /** The "not edited" level of MMC beauty item {@code type} (1 smooth .. 10 eyebrow thickness). */
    public static int getMmcBeautyBaseScore(int type) {
        return MMC_BEAUTY_BASE_SCORE;
    }
}
