/*
 * Decodes an audio file's track with a MediaCodec decoder. When the decoded format differs from
 * the configured channel count, sample rate or 16-bit PCM, it converts the audio through
 * FfmpegResample. Each result is written into a buffer the caller supplies. prepare opens the
 * extractor and decoder, and setOutputBuffer supplies the destination. Each readDecodedFrame then
 * feeds at most one sample to the decoder and takes at most one output buffer. Like the copy
 * worker, it loops from startTime to endTime and raises ptsOffset by the span at each rewind, so
 * timestamps keep increasing. It uses the buffer-array MediaCodec API, so outputBuffers is
 * refreshed when the codec reports a change.
 */
package com.dalveren.sz.mediacamera.audio;

import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.dalveren.sz.ffmpeg.FfmpegResample;
import com.dalveren.sz.mediacamera.config.CaptureConfig;
import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaExtractorWrapper;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.nio.ByteBuffer;

public class AudioReencodeWorker implements AudioWorker {
    public final String path;
    public final CaptureConfig config;
    public long startTime;
    public long endTime;

    public MediaExtractorWrapper extractor;
    public MediaCodec decoder;
    public FfmpegResample resampler;
    public long ptsOffset = 0;
    public ByteBuffer[] inputBuffers = null;
    public ByteBuffer[] outputBuffers = null;
    public MediaCodec.BufferInfo outputInfo = null;
    public MediaCodec.BufferInfo resampledInfo = null;
    /**
     * Once set, no further output is dequeued and every read returns size -1.
     */
    public boolean endOfStream = false;
    public MediaFormat outputFormat = null;
    /**
     * Holds the decoder buffer between dequeue and copy; -1 when none is waiting.
     */
    public int pendingOutputIndex = -1;
    public int channelCount = -1;
    public int targetChannelCount = -1;
    public int pcmEncoding = -1;
    public int targetPcmEncoding = -1;
    public int trackIndex;
    public int sampleRate;
    public int targetSampleRate;
    public ByteBuffer outputBuffer;

    public AudioReencodeWorker(
            CaptureConfig config, String path, long startTime,
            int bitrate
    ) {
        this.config = config;
        this.path = path;
        this.startTime = startTime;
        this.endTime = Long.MAX_VALUE;
    }

    @Override
    public MediaCodec.BufferInfo readDecodedFrame() {
        outputBuffer.clear();
        // Waits up to 2000 µs for an input slot. A -1 result skips feeding for this call, but
        // output is still polled.
        int inputBufferIndex = decoder.dequeueInputBuffer(2000);
        if (inputBufferIndex != -1) {
            ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
            int readSize = extractor.readSampleData(inputBuffer, 0);
            long sampleTime = extractor.getSampleTime();
            long pts = sampleTime + ptsOffset;
            // A sample beyond endTime is replaced by an empty input, so the dequeued slot still
            // goes back to the decoder.
            if (sampleTime > endTime) {
                extractor.seekTo(startTime, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                ptsOffset = ptsOffset + endTime - startTime;
                decoder.queueInputBuffer(inputBufferIndex, 0, 0, 0, 0);
            } else if (readSize >= 0) {
                decoder.queueInputBuffer(
                        inputBufferIndex, 0, readSize, pts, extractor.getSampleFlags()
                );
            } else {
                // When no sample was read, an empty non-EOS input returns the slot.
                decoder.queueInputBuffer(inputBufferIndex, 0, 0, 0, 0);
            }

            // At the track's end, endTime becomes the last sample time, only the first time. The
            // extractor then rewinds: start 1,000,000 and end 6,000,000 add 5,000,000 µs per loop.
            if (!extractor.advance()) {
                if (endTime == Long.MAX_VALUE) {
                    endTime = sampleTime;
                }
                extractor.seekTo(startTime, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                ptsOffset = ptsOffset + endTime - startTime;
            }
        }

        if (!endOfStream) {
            int outputBufferIndex =
                    decoder.dequeueOutputBuffer(outputInfo, 2000);
            if (outputBufferIndex != -1) {
                // The cached array is refreshed, since indexes after this point refer to the new
                // buffers.
                if (outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    outputBuffers = decoder.getOutputBuffers();
                } else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    outputFormat = decoder.getOutputFormat();
                    channelCount = outputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                    // A missing or unrecognized pcm-encoding is treated as 16-bit, the decoder's
                    // default output.
                    if (outputFormat.containsKey("pcm-encoding")) {
                        switch (outputFormat.getInteger("pcm-encoding")) {
                            case AudioFormat.ENCODING_PCM_8BIT:
                                pcmEncoding = AudioFormat.ENCODING_PCM_8BIT;
                                break;
                            case AudioFormat.ENCODING_PCM_FLOAT:
                                pcmEncoding = AudioFormat.ENCODING_PCM_FLOAT;
                                break;
                            default:
                                pcmEncoding = AudioFormat.ENCODING_PCM_16BIT;
                                break;
                        }
                    } else {
                        pcmEncoding = AudioFormat.ENCODING_PCM_16BIT;
                    }
                    sampleRate = outputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);

                    // Any earlier resampler is dropped, since its input format no longer matches.
                    if (resampler != null) {
                        resampler.release();
                        resampler = null;
                    }

                    // A resampler is built only when some property differs, such as 44100 Hz
                    // decoded against a 48000 Hz target. If initConvert returns nonzero, it is
                    // discarded and frames are copied unconverted.
                    if (channelCount != targetChannelCount || sampleRate != targetSampleRate ||
                            pcmEncoding != targetPcmEncoding) {
                        resampler = new FfmpegResample();
                        if (resampler.initConvert(
                                sampleRate, channelCount, mapPcmEncoding(pcmEncoding),
                                targetSampleRate, targetChannelCount, mapPcmEncoding(targetPcmEncoding)
                        ) != 0) {
                            resampler.release();
                            resampler = null;
                        }
                    }
                } else {
                    ByteBuffer outputBuffer = outputBuffers[outputBufferIndex];
                    // Config buffers and empty buffers go straight back to the decoder; only a
                    // buffer with data is kept as pending.
                    if ((outputInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        decoder.releaseOutputBuffer(outputBufferIndex, false);
                    } else if (outputInfo.size > 0) {
                        pendingOutputIndex = outputBufferIndex;
                    } else {
                        decoder.releaseOutputBuffer(outputBufferIndex, false);
                    }
                }
            }
        }

        // outputInfo still describes the pending buffer, because nothing else is dequeued between
        // keeping it and this copy.
        if (pendingOutputIndex != -1) {
            ByteBuffer outputBuffer = outputBuffers[pendingOutputIndex];
            outputBuffer.position(outputInfo.offset);
            outputBuffer.limit(outputInfo.offset + outputInfo.size);
            int frameSize = outputInfo.size;
            long pts = outputInfo.presentationTimeUs;
            if (resampler != null) {
                // processResample returns the converted size, which replaces the decoded size
                // reported to the caller.
                frameSize = resampler
                        .processResample(outputBuffer, outputInfo.offset, frameSize, this.outputBuffer);
            } else {
                // Without a resampler the bytes are copied unchanged. The destination must hold at
                // least frameSize bytes, or the limit call throws.
                this.outputBuffer.position(0);
                this.outputBuffer.limit(frameSize);
                this.outputBuffer.put(outputBuffer);
            }
            decoder.releaseOutputBuffer(pendingOutputIndex, false);
            pendingOutputIndex = -1;
            // The end-of-stream flag is read after the buffer is released, from the info filled at
            // dequeue.
            if ((outputInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                endOfStream = true;
            }

            resampledInfo.size = frameSize;
            resampledInfo.offset = 0;
            resampledInfo.presentationTimeUs = pts;
        } else {
            // A size of -1 tells the caller no frame is ready in this call.
            resampledInfo.size = -1;
        }

        return resampledInfo;
    }

    @Override
    public void setOutputBuffer(ByteBuffer outputBuffer) {
        this.outputBuffer = outputBuffer;
    }

    @Override
    public void seekTo(long timeUs, int bitrate) {
        // Only the loop start moves; endTime and ptsOffset keep their values. A positive bitrate
        // skips the sample at the seek point.
        startTime = timeUs;
        extractor.seekTo(startTime, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        if (bitrate > 0) {
            extractor.advance();
        }
    }

    public boolean prepare() {
        try {
            extractor = new MediaExtractorWrapper(false);
            extractor.setDataSource2(path);

            trackIndex = MediaUtils.selectAudioTrack(extractor);
            // A file with no audio track still returns true, with no decoder or buffers created.
            if (trackIndex < 0) {
                return true;
            }

            MediaFormat mediaFormat = extractor.getTrackFormat(trackIndex);
            if (mediaFormat == null) {
                return false;
            }

            targetChannelCount = config.channelCount;
            // The target is always 16-bit PCM, whatever the decoder produces.
            targetPcmEncoding = AudioFormat.ENCODING_PCM_16BIT;
            targetSampleRate = config.sampleRate;
            MediaCodec codec =
                    MediaCodec.createDecoderByType(mediaFormat.getString(MediaFormat.KEY_MIME));
            // If configure or start fails, the codec is released before rethrowing, and the outer
            // catch then returns false.
            try {
                codec.configure(mediaFormat, null, null, 0);
                codec.start();
            } catch (RuntimeException e) {
                codec.release();
                throw e;
            }

            decoder = codec;
            // The buffer arrays are fetched only after start, as the array API requires.
            inputBuffers = codec.getInputBuffers();
            outputBuffers = decoder.getOutputBuffers();
            outputInfo = new MediaCodec.BufferInfo();
            resampledInfo = new MediaCodec.BufferInfo();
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
    public void release() {
        try {
            if (extractor != null) {
                extractor.release();
                extractor = null;
            }
            if (decoder != null) {
                // If stop throws, finally still releases the codec, and the exception then reaches
                // the outer catch and is logged.
                try {
                    decoder.stop();
                } finally {
                    decoder.release();
                }
                decoder = null;
            }
            if (resampler != null) {
                resampler.release();
                resampler = null;
            }
        } catch (Exception exception) {
            MediaUtils.logInfo("SSZAudioResampler", "AudioCopyWorker release error!");
        }
    }

    // 转换为重采样器使用的采样格式
    public final int mapPcmEncoding(int encoding) {
        // Unknown encodings fall back to 1, the same 16-bit value used by default when a format
        // change is handled.
        switch (encoding) {
            case AudioFormat.ENCODING_PCM_8BIT:
                return 0;
            case AudioFormat.ENCODING_PCM_16BIT:
                return 1;
            case AudioFormat.ENCODING_PCM_FLOAT:
                return 3;
            default:
                return 1;
        }
    }
}
