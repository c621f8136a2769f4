/*
 * Cuts the clip with an FFmpeg command run through FfmpegCommand. prepareTransform only checks the
 * paths and removes any old output. transform first probes the input's audio track with a
 * MediaExtractorWrapper. It then chooses between stream copy and re-encoding to 44.1 kHz stereo
 * AAC at 128k, and adds -t only when a duration is set. The result is whatever FfmpegCommand.run
 * returns; release holds nothing to free.
 */
package com.dalveren.videorecorder.audiotransport;

import android.media.MediaFormat;
import android.text.TextUtils;

import com.dalveren.sz.ffmpeg.FfmpegCommand;
import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaExtractorWrapper;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.videoengine.blacklist.XiaomiOppoOnePlusBlacklist;

import java.io.File;

public class AudioFfmpegTransform implements AudioTransform {

    public final AudioTransportParams params;

    public AudioFfmpegTransform(AudioTransportParams param) {
        this.params = param;
    }

    @Override
    public boolean prepareTransform() {
        // Fails without side effects when the parameters or either path are missing.
        if (params == null
                || TextUtils.isEmpty(params.inputPath)
                || TextUtils.isEmpty(params.outputPath)) {
            return false;
        }

        File outputFile = new File(params.outputPath);
        // An existing output is deleted first; a failed delete is only logged and does not fail
        // this step.
        if (outputFile.exists()) {
            if (outputFile.delete()) {
                MediaUtils.logInfo(getName(), "File delete Success.");
            } else {
                MediaUtils.logInfo(getName(), "File delete Failed.");
            }
        }

        return true;
    }

    @Override
    public boolean transform() {
        // Stays false, so the input is re-encoded, unless the probe below finds 44.1 kHz stereo
        // AAC.
        boolean codecSeven = false;

        // 手动传入的 startTimeMs是ms，这里需要转换成s
        float startSec = (params.startTimeMs / 1000.0f);

        MediaExtractorWrapper mediaExtractor = null;
        try {
            // The extractor is used only to read the track format, and the finally block releases
            // it whatever happens.
            mediaExtractor = new MediaExtractorWrapper(XiaomiOppoOnePlusBlacklist.isBlacklisted());
            mediaExtractor.setDataSource2(params.inputPath);
            int trackIndex = MediaUtils.selectAudioTrack(mediaExtractor);
            mediaExtractor.trackIndex = trackIndex;

            // No audio track, a null format or any exception while probing all leave codecSeven
            // false, so probing problems never fail the transform by themselves.
            if (trackIndex >= 0) {
                MediaFormat inputFormat = mediaExtractor.getTrackFormat(trackIndex);
                if (inputFormat != null) {
                    String mime = "";
                    if (inputFormat.containsKey(MediaFormat.KEY_MIME)) {
                        mime = inputFormat.getString(MediaFormat.KEY_MIME);
                    }

                    // A missing sample-rate or channel-count key stays 0 and so never matches the
                    // copy condition.
                    int samplerRate = 0;
                    if (inputFormat.containsKey(MediaFormat.KEY_SAMPLE_RATE)) {
                        samplerRate = inputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                    }

                    int channalCount = 0;
                    if (inputFormat.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) {
                        channalCount = inputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                    }

                    // input already matches the 44.1 kHz stereo AAC output, so it can be copied
                    if (!TextUtils.isEmpty(mime) &&  mime.equals(MediaFormat.MIMETYPE_AUDIO_AAC)
                            && samplerRate == 44100 && channalCount == 2) {
                        codecSeven = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mediaExtractor != null) {
                mediaExtractor.release();
            }
        }

        if (codecSeven) {
            MediaUtils.logInfo(getName(), "use copy direct" + params.inputPath);
        }

        // Re-encoding always targets 44.1 kHz, two channels and a bitrate string of "128k".
        int iSampleRate = 44100;
        int iChannel = 2;
        String bitrate = String.format("%dk", 128);

        boolean cmdSucc = false;
        // Long.MAX_VALUE means no duration limit, so -t is left out and the output runs to the end
        // of the input.
        if (params.durationMs != Long.MAX_VALUE) {
            // 手动传入的 durationMs是ms，这里需要转换成s
            float durationSec = (params.durationMs / 1000.0f);
            if (codecSeven) {
                // Times are passed in decimal seconds: a start of 1,500 ms and a duration of 2,500
                // ms give "-ss 1.5 -t 2.5"; -vn drops any video stream.
                cmdSucc = FfmpegCommand.run(
                    "-i", params.inputPath,
                    "-vn",
                    "-c:a", "copy",
                    "-ss", String.valueOf(startSec),
                    "-t",  String.valueOf(durationSec),
                    params.outputPath);
            } else {
                // The re-encode adds sample rate, channel count and bitrate, so its output has the
                // same shape the copy branch requires of its input.
                cmdSucc = FfmpegCommand.run(
                    "-i", params.inputPath,
                    "-vn",
                    "-c:a", "aac",
                    "-ar", String.valueOf(iSampleRate),
                    "-ac", String.valueOf(iChannel),
                    "-ab", bitrate,
                    "-ss", String.valueOf(startSec),
                    "-t",  String.valueOf(durationSec),
                    params.outputPath);
            }
        } else {
            if (codecSeven) {
                cmdSucc = FfmpegCommand.run(
                    "-i", params.inputPath,
                    "-vn",
                    "-c:a", "copy",
                    "-ss", String.valueOf(startSec),
                    params.outputPath);
            } else {
                cmdSucc = FfmpegCommand.run(
                    "-i", params.inputPath,
                    "-vn",
                    "-c:a", "aac",
                    "-ar", String.valueOf(iSampleRate),
                    "-ac", String.valueOf(iChannel),
                    "-ab", bitrate,
                    "-ss", String.valueOf(startSec),
                    params.outputPath);
            }
        }
        // Success depends only on the FFmpeg command's result.
        return cmdSucc;
    }

    @Override
    public String getName() {
        return "SSZFfmpegTransform";
    }

    @Override
    public void release() {
        // do nothing
    }
}
