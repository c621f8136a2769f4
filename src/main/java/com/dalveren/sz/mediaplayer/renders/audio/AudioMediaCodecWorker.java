/*
 * Decodes the audio track of a file with a platform MediaCodec decoder and feeds the decoded PCM
 * into the owning processor's mixer. setUp opens the file, reads the channel count, encoding and
 * rate from the track, and starts the decoder with its legacy buffer arrays. Each feedInput call
 * then does one input step and one output step, each waiting at most 1000 µs. Reaching the end of
 * the file loops back to startVideoTime instead of ending the stream.
 */
package com.dalveren.sz.mediaplayer.renders.audio;

import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.dalveren.sz.chatbotbase.ChatBaseUtils;
import com.dalveren.sz.mediasdk.medianative.common.SSZMediaNativeUtils;
import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaExtractorWrapper;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.nio.ByteBuffer;

public class AudioMediaCodecWorker implements AudioDecodeWorker {

    public MediaExtractorWrapper mediaReader;
    public final AudioMixProcessor output;
    public int trackIndex;
    public int channelCount;
    public int pcmEncoding;
    public int sampleRate;

    private String filePath;
    private long durationMicroSeconds;

    /**
     * Only output, the file path and the duration are kept. Channel count, encoding and sample
     * rate are read from the track in setUp.
     */
    public AudioMediaCodecWorker(String filePath, AudioMixProcessor output, int trackIndex, long startMicroseconds, long endMicroseconds, long durationMicroSeconds) {
        this.output = output;
        this.filePath = filePath;
        this.durationMicroSeconds = durationMicroSeconds;
    }

    /**
     * inputEnded is set only when a sample falls past endVideoTime, and outputEnded when the codec
     * returns a buffer flagged end of stream; each flag stops its own half of feedInput.
     */
    public boolean inputEnded = false;
    public boolean outputEnded = false;
    public MediaCodec codec;
    public ByteBuffer[] inputBuffers = null;
    public ByteBuffer[] outputBuffers = null;
    public MediaCodec.BufferInfo bufferInfo = null;

    /**
     * Grows by one loop length, durationMicroSeconds minus startVideoTime, each time the reader
     * wraps, so queued timestamps keep rising across loops.
     */
    public long timeOffset = 0;

    private long startVideoTime = 0L;
    private long endVideoTime = Long.MAX_VALUE;

    public void feedInput() {
        if (!inputEnded) {
            // An index of -1 means no input buffer freed up within 1000 µs, so this call skips the
            // input step.
            final int index = codec.dequeueInputBuffer(1000);
            if (index != -1) {
                ByteBuffer buffer = inputBuffers[index];
                int flags = 0;
                int size = mediaReader.readSampleData(buffer, 0);
                long timeUs = mediaReader.getSampleTime();
                long lastPlayMicroseconds = timeUs - startVideoTime;
                long offsetPlayMicroseconds = timeOffset + lastPlayMicroseconds;

                // Past the window end, an empty buffer flagged end of stream is queued so the
                // codec can drain what it holds.
                if(offsetPlayMicroseconds > endVideoTime) {
                    inputEnded = true;
                    codec.queueInputBuffer(index, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                } else {
                    // A negative time means the reader has no sample. The reader is rewound, the
                    // offset is advanced, and an empty buffer is queued to give the dequeued index
                    // back to the codec.
                    if (timeUs < 0) {
                        mediaReader.seekTo(startVideoTime, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                        timeOffset += (durationMicroSeconds - startVideoTime);
                        codec.queueInputBuffer(index, 0, 0, timeOffset, 0);
                    } else {
                        flags = mediaReader.getSampleFlags();
                        // Advancing before queuing lets the last sample be spotted. For example, a
                        // duration of 10000000 µs and a start of 0 give timeOffset 10000000 after
                        // the first wrap, so a sample at 2000000 µs on the second pass is queued
                        // at 12000000 µs.
                        final boolean eof = !mediaReader.advance();
                        if (eof) {
                            mediaReader.seekTo(startVideoTime, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                            timeOffset += (durationMicroSeconds - startVideoTime);
                            // Clearing the end-of-stream flag keeps the codec running across the
                            // wrap.
                            flags &= ~MediaCodec.BUFFER_FLAG_END_OF_STREAM;
                        }

                        if (size >= 0) {
                            codec.queueInputBuffer(index, 0, size, offsetPlayMicroseconds, flags);
                        }
                    }
                }
            }
        }

        if (!outputEnded) {
            final int index = codec.dequeueOutputBuffer(bufferInfo, 1000);

            switch (index) {
                case MediaCodec.INFO_TRY_AGAIN_LATER:

                    break;
                case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                    codec.getOutputFormat();
                    break;
                case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                    // With the legacy buffer arrays, the cached output array is stale after this
                    // signal and must be fetched again before indexing.
                    outputBuffers = codec.getOutputBuffers();
                    break;
                default:
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        codec.releaseOutputBuffer(index, false);
                    } else {
                        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            outputEnded = true;
                        }

                        // Requires the owner to be a BgmAudioProcessor with a non-null mixer. A
                        // mixVolume of 100 leaves the samples untouched, and any other value
                        // scales them in place before they go to the mixer as input 1.
                        if (output != null) {
                            ByteBuffer buffer = outputBuffers[index];
                            int encoding = ChatBaseUtils.toEnvCodeFull(pcmEncoding);
                            BgmAudioProcessor processor = (BgmAudioProcessor) output;
                            int volume = processor.mixVolume;
                            if (volume != 100) {
                                SSZMediaNativeUtils.directBufferSetVolume(buffer, bufferInfo.offset, bufferInfo.size, volume, encoding);
                            }
                            processor.mixer.dequeueInputBuffer(buffer, bufferInfo.offset, bufferInfo.size, 1);
                            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                                // Signal the end of the background track to the mixer
                                processor.mixer.dequeueInputBuffer(null, 0, -1, 1);
                            }
                        }

                        // Released only after the mixer call, because the codec may refill a
                        // released buffer.
                        codec.releaseOutputBuffer(index, false);
                    }
                    break;
            }
        }
    }

    public void rewind() {
        if (mediaReader != null) {
            mediaReader.seekTo(startVideoTime, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        }
    }

    /**
     * Missing channel count or sample rate keys throw, and like any other failure here they lead
     * to release() and false.
     */
    public boolean setUp() {
        try {
            mediaReader = new MediaExtractorWrapper(false);
            mediaReader.setDataSource2(filePath);
            trackIndex = MediaUtils.selectAudioTrack(mediaReader);
            if (trackIndex < 0) {
                return false;
            }
            MediaFormat format = mediaReader.getTrackFormat(trackIndex);
            if (format == null)
                return false;

            channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            pcmEncoding = format.containsKey(MediaFormat.KEY_PCM_ENCODING) ? format.getInteger(MediaFormat.KEY_PCM_ENCODING) : AudioFormat.ENCODING_PCM_16BIT;
            sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);

            mediaReader.seekTo(startVideoTime, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            MediaCodec codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            // A codec that fails to configure or start is released here and the error rethrown, so
            // the outer catch also frees the reader.
            try {
                codec.configure(format, null, null, 0);
                codec.start();
            } catch (Exception e) {
                codec.release();
                throw e;
            }
            this.codec = codec;
            inputBuffers = codec.getInputBuffers();
            outputBuffers = this.codec.getOutputBuffers();
            bufferInfo = new MediaCodec.BufferInfo();

            return true;
        } catch (Exception e) {
            MediaUtils.logInfo("AudioSimpleDecoder", "AudioReencodeUltraWorker setUp with Exception:" + e.getMessage());
            release();
            return false;
        }
    }

    public void release() {
        try {
            if (mediaReader != null) {
                mediaReader.release();
                mediaReader = null;
            }

            if (codec != null) {
                // The finally releases the codec even when stop throws.
                try {
                    codec.stop();
                } finally {
                    codec.release();
                }
                codec = null;
            }

        } catch (Exception e) {
            MediaUtils.logInfo("AudioSimpleDecoder", "AudioCopyWorker release error!" );
        }
    }
}
