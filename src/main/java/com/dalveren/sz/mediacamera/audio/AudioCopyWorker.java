/*
 * Loops a span of an audio file's compressed track through an SZFfmpegAudio decoder and collects
 * the decoded PCM in a buffer the caller supplies. prepare must succeed and setOutputBuffer must
 * be called before readDecodedFrame. Each readDecodedFrame resets bufferInfo, queues one extracted
 * sample to the decoder and returns bufferInfo. The onAudioFrame callback appends decoded bytes to
 * outputBuffer and grows bufferInfo.size. When the extractor passes endTime or the end of the
 * track, it seeks back to startTime and raises ptsOffset by the span, so timestamps keep
 * increasing across loops. Only AAC and MP3 tracks are accepted.
 */
package com.dalveren.sz.mediacamera.audio;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.text.TextUtils;

import com.dalveren.sz.ffmpeg.SZFfmpegAudio;
import com.dalveren.sz.mediacamera.config.CaptureConfig;
import com.dalveren.sz.mediasdk.medianative.common.SSZMediaNativeUtils;
import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaExtractorWrapper;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.videoengine.blacklist.XiaomiOppoOnePlusBlacklist;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AudioCopyWorker implements SZFfmpegAudio.ISZFfmpegAuidoCallback, AudioWorker {
    public final CaptureConfig config;
    public final String path;
    public long startTime;
    public long endTime;
    public int bitrate;
    /**
     * Stays -1 until prepare copies the configured channel count.
     */
    public int channelCount = -1;

    public MediaExtractorWrapper mediaExtractor;
    public SZFfmpegAudio ffmpegEncoder;
    /**
     * Added to each sample time. It grows by endTime - startTime on every rewind: with start 0 and
     * end 5,000,000 µs, offsets run 0, 5,000,000, 10,000,000.
     */
    public long ptsOffset = 0;
    public MediaCodec.BufferInfo bufferInfo = null;
    public ByteBuffer outputBuffer;
    public ByteBuffer inputBuffer;
    public int trackIndex;
    public long lastPresentationTime = 0;
    public int sampleRate;

    public AudioCopyWorker(
            CaptureConfig config, String path, long startTime,
            int bitrate
    ) {
        this.config = config;
        this.path = path;
        this.startTime = startTime;
        // Long.MAX_VALUE marks the end as unknown. The first time advance runs out of samples, it
        // is replaced by the largest sample time seen.
        this.endTime = Long.MAX_VALUE;
        this.bitrate = bitrate;
    }

    @Override
    public MediaCodec.BufferInfo readDecodedFrame() {
        // Resetting the output and the info makes onAudioFrame append from offset 0 for this call.
        outputBuffer.clear();
        bufferInfo.offset = 0;
        bufferInfo.size = 0;
        bufferInfo.presentationTimeUs = 0;
        int readSize = mediaExtractor.readSampleData(inputBuffer, 0);
        long sampleTime = mediaExtractor.getSampleTime();
        // Tracks the largest sample time so far, which becomes endTime once the track's end is
        // reached.
        lastPresentationTime = Math.max(sampleTime, lastPresentationTime);
        long pts = sampleTime + ptsOffset;
        // A sample beyond endTime is not decoded. The extractor rewinds and the offset grows by
        // one span instead.
        if (sampleTime > endTime) {
            mediaExtractor.seekTo(startTime, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            ptsOffset = ptsOffset + endTime - startTime;
        } else if (readSize >= 0) {
            ffmpegEncoder.queueInputBuffer(
                    inputBuffer, 0, readSize, pts, mediaExtractor.getSampleFlags()
            );
        }

        // When no further sample exists, the loop rewinds to startTime and grows ptsOffset, as in
        // the endTime case above.
        if (!mediaExtractor.advance()) {
            if (endTime == Long.MAX_VALUE) {
                endTime = lastPresentationTime;
            }
            mediaExtractor.seekTo(startTime, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            ptsOffset = ptsOffset + endTime - startTime;
        }

        return bufferInfo;
    }

    @Override
    public void setOutputBuffer(ByteBuffer outputBuffer) {
        this.outputBuffer = outputBuffer;
    }

    @Override
    public void seekTo(long timeUs, int bitrate) {
        startTime = timeUs;
        this.bitrate = bitrate;
        // The decoder is flushed before seeking, so data from the old position is not decoded
        // after the jump.
        ffmpegEncoder.flush();
        mediaExtractor.seekTo(startTime, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        // A positive bitrate skips the sample at the seek point with one advance.
        if (this.bitrate > 0) {
            mediaExtractor.advance();
        }
    }

    public final SZFfmpegAudio createFfmpegEncoder(
            MediaFormat format, int sampleRate, int channelCount
    )
            throws IOException {
        String codecType = null;
        // AAC maps to aac and MPEG audio to mp3. Any other MIME leaves codecType null, and the
        // method returns null, which prepare treats as failure.
        switch (format.getString(MediaFormat.KEY_MIME)) {
            case MediaFormat.MIMETYPE_AUDIO_AAC:
                codecType = "aac";
                break;
            case MediaFormat.MIMETYPE_AUDIO_MPEG:
                codecType = "mp3";
                break;
            default:
                break;
        }

        if (TextUtils.isEmpty(codecType)) {
            return null;
        }

        SZFfmpegAudio sszFfmpegAudio =
                new SZFfmpegAudio(codecType, sampleRate, channelCount);
        sszFfmpegAudio.setCallback(this);
        // Codec-specific data from the container is passed as initial data only when the track
        // carries it.
        ByteBuffer csd0 = format.getByteBuffer("csd-0");
        if (csd0 != null) {
            sszFfmpegAudio.setInitialData(csd0);
        }
        sszFfmpegAudio.start();

        return sszFfmpegAudio;
    }

    public boolean prepare() {
        try {
            mediaExtractor = new MediaExtractorWrapper(
                    XiaomiOppoOnePlusBlacklist.isBlacklisted()
            );
            mediaExtractor.setDataSource2(path);
            trackIndex = MediaUtils.selectAudioTrack(mediaExtractor);
            if (trackIndex < 0) {
                return false;
            }

            MediaFormat mediaFormat = mediaExtractor.getTrackFormat(trackIndex);
            if (mediaFormat == null) {
                return false;
            }
            // The decoder is built with the configured channel count and sample rate, not the
            // track's own values.
            channelCount = config.channelCount;
            sampleRate = config.sampleRate;
            // Input is sized from the track's max input size, or 64 KiB when the format lacks that
            // key.
            inputBuffer = ByteBuffer.allocateDirect(
                    mediaFormat.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE) ?
                            mediaFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) : 64 * 1024
            ).order(ByteOrder.nativeOrder());

            ffmpegEncoder =
                    createFfmpegEncoder(mediaFormat, sampleRate, this.channelCount);
            if (ffmpegEncoder == null) {
                return false;
            }
            bufferInfo = new MediaCodec.BufferInfo();
        } catch (Exception e) {
            MediaUtils.logInfo(
                    "SSZAudioResampler",
                    "AudioReencodeUltraWorker setUp with Exception:" + e.getMessage()
            );
            return false;
        }
        return true;
    }

    @Override
    public void onAudioFrame(
            long addr, int frameSize, long pts, int ret
    ) {
        // Copies at the current size, so several callbacks within one read accumulate. A pts of 0
        // or below keeps the timestamp already in bufferInfo.
        SSZMediaNativeUtils.directAddressCopy(outputBuffer, bufferInfo.size, addr, frameSize);
        bufferInfo.size += frameSize;
        if (pts > 0) {
            bufferInfo.presentationTimeUs = pts;
        }
    }

    @Override
    public void onAudioOutputFormatChange(int sampleRate, int channelCount) {
        // NOT IMPLE
    }

    @Override
    public void release() {
        // The decoder is stopped before release, and both fields are nulled so a second release
        // does nothing. Exceptions are only logged.
        try {
            if (mediaExtractor != null) {
                mediaExtractor.release();
                mediaExtractor = null;
            }
            if (ffmpegEncoder != null) {
                ffmpegEncoder.stop();
                ffmpegEncoder.release();
                ffmpegEncoder = null;
            }
        } catch (Exception exception) {
            MediaUtils.logInfo("SSZAudioResampler", "AudioCopyWorker release error!");
        }
    }
}
