/*
 * Decodes an audio track with the platform MediaCodec and streams the PCM into an
 * AudioTrackWriter. prepare sets up the extractor, decoder and index queues; after that each feed
 * call runs pumpCodec, which moves at most one compressed sample into the decoder, takes one
 * output event and writes pending output buffers to the sink, then drains the sink. The sink is
 * created lazily when the decoder reports its output format. Completion and start notices are
 * posted through the BgmPlayer's bgmPlayer2 handler, so a non-null listener must be a BgmPlayer.
 */
package com.dalveren.sz.audioplayer;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;

import com.dalveren.sz.mediasdk.bgm.BgmPlayer;
import com.dalveren.sz.mediasdk.bgm.NotifyCompletionRunnable;
import com.dalveren.sz.mediasdk.bgm.NotifyPreparedRunnable;
import com.dalveren.sz.mediasdk.bgm.NotifyStartedRunnable;
import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaExtractorWrapper;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.videorecorder.mediasdk.AudioTrackWriter;

import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

public class CodecAudioPlayer implements AudioPlayer {
    public final static String TAG = "b";
    public final String path;
    public MediaExtractorWrapper extractor;
    public MediaCodec codec;
    public final AudioMediaPlayer.Listener listener;
    /**
     * Stays null until the first output-format change with a supported sample rate and channel
     * count.
     */
    public AudioTrackWriter pcmSink;
    public int trackIndex;
    /**
     * Bytes of 16-bit PCM per millisecond of input; feed uses it to cap how much audio is
     * buffered.
     */
    public int bytesPerChunk;
    public MediaFormat inputFormat;
    public MediaFormat outputFormat;
    public ByteBuffer[] inputBuffers;
    public ByteBuffer[] outputBuffers;
    public boolean outputEnded;
    public boolean inputEnded;
    public boolean loop;
    /**
     * Input buffer indices obtained from the decoder but not yet filled; the head is reused until
     * a sample is queued into it.
     */
    public LinkedList<Integer> freeInputIndices;
    /**
     * Decoded buffer indices waiting for the sink, kept in step with pendingOutputInfos so both
     * heads describe the same buffer.
     */
    public LinkedList<Integer> pendingOutputIndices;
    public LinkedList<MediaCodec.BufferInfo> pendingOutputInfos;

    public CodecAudioPlayer(String path, AudioMediaPlayer.Listener listener, boolean loop) {
        this.path = path;
        this.listener = listener;
        this.outputEnded = false;
        this.inputEnded = false;
        this.loop = loop;
    }

    /**
     * With a sink, decoding only continues while under 128 ms of audio is buffered: stereo 44100
     * Hz gives 176 bytes per chunk, so the limit is 22528 bytes. Without a sink the codec is
     * always pumped, since the sink only appears after the decoder produces its format.
     */
    @Override
    public void feed() {
        // Only decode more while the sink holds little buffered data.
        if (pcmSink == null) {
            pumpCodec();
        } else if (pcmSink.bufferedBytes < 128 * bytesPerChunk) {
            pumpCodec();
        }

        if (pcmSink != null) {
            pcmSink.drain();
        }
    }

    public void pumpCodec() {
        if (!inputEnded) {
            // Dequeue a free input buffer, if any, into the free pool.
            int inputIndex = codec.dequeueInputBuffer(0);
            if (inputIndex != MediaCodec.INFO_TRY_AGAIN_LATER) {
                freeInputIndices.add(inputIndex);
            }

            boolean advanceToNextSample;
            // Repeats only after end of input was handled, so a loop seek is followed at once by a
            // read from the restarted stream.
            do {
                advanceToNextSample = false;
                if (inputEnded || freeInputIndices.isEmpty()) {
                    break;
                }

                // Get one input buffer and fill with data.....
                int inIndex = freeInputIndices.peekFirst();
                ByteBuffer buff = inputBuffers[inIndex];
                int trackIndex = extractor.getSampleTrackIndex();
                if (trackIndex == this.trackIndex) {
                    // If there is data, feed the decoder.
                    int sampleSize = extractor.readSampleData(buff, 0);
                    long presentationTimeUs = extractor.getSampleTime();
                    int sampleFlags = extractor.getSampleFlags();

                    // The index leaves the free pool only when a non-empty sample was queued, so
                    // an empty read retries with the same buffer next time.
                    if (sampleSize > 0) {
                        codec.queueInputBuffer(inIndex, 0, sampleSize, presentationTimeUs, sampleFlags);
                        freeInputIndices.removeFirst();
                        extractor.advance();
                    }
                } else if (trackIndex < 0) {
                    if (loop) {
                        extractor.seekTo(0, 0);
                    } else {
                        if (listener != null) {
                            BgmPlayer bgmPlayer = (BgmPlayer) listener;
                            bgmPlayer.bgmPlayer2.handler.post(new NotifyCompletionRunnable(bgmPlayer));
                        }
                        // Queuing an empty buffer with the end-of-stream flag lets the decoder
                        // flush its last frames and later emit an output buffer carrying the same
                        // flag.
                        codec.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        freeInputIndices.removeFirst();
                        inputEnded = true;
                    }
                    advanceToNextSample = true;
                }
            } while (advanceToNextSample);
        }

        // Dequeue one output buffer and handle a format change or new data,
        // then write the pending output to the sink.
        if (!outputEnded) {
            MediaCodec.BufferInfo ginfo = new MediaCodec.BufferInfo();
            int outputIndex = codec.dequeueOutputBuffer(ginfo, 0);
            if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                outputFormat = codec.getOutputFormat();
                String mime = outputFormat.getString(MediaFormat.KEY_MIME);
                MediaUtils.logInfo(TAG, "CodecState::onOutputFormatChanged " + mime);
                if (mime.startsWith("audio/")) {
                    int sampleRate = outputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                    int channelCount = outputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                    MediaUtils.logInfo(TAG, "CodecState::onOutputFormatChanged Audio sampleRate:"
                            + sampleRate + " channels:" + channelCount);
                    // Only 1 to 8 channels at 8000 to 128000 Hz get a sink; for other formats
                    // pcmSink stays null and the drain loop below writes nothing.
                    if (channelCount >= 1 && channelCount <= 8
                            && sampleRate >= 8000 && sampleRate <= 128000) {
                        int bufferSize = 524288;
                        pcmSink = new AudioTrackWriter(sampleRate, channelCount, bufferSize);
                        pcmSink.play();
                    }
                }
            } else if (outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                outputBuffers = codec.getOutputBuffers();
            } else if (outputIndex != MediaCodec.INFO_TRY_AGAIN_LATER) {
                // The BufferInfo filled by the dequeue is stored with its index; a fresh
                // BufferInfo is made on every call so stored entries are not overwritten.
                pendingOutputIndices.add(outputIndex);
                pendingOutputInfos.add(ginfo);
            }

            boolean advanceToNextSample;
            do {
                advanceToNextSample = false;
                if (outputEnded || pendingOutputIndices.isEmpty()) {
                    break;
                }

                int index = pendingOutputIndices.peekFirst();
                MediaCodec.BufferInfo info = pendingOutputInfos.peekFirst();

                // The end-of-stream buffer is left in the pending lists and marks output finished,
                // which stops all further output work.
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    outputEnded = true;
                    break;
                }

                if (pcmSink != null) {
                    ByteBuffer buffer = outputBuffers[index];
                    buffer.position(info.offset);
                    buffer.limit(info.offset + info.size);
                    pcmSink.write(buffer, info.offset, info.size, info.presentationTimeUs * 1000);
                    // Return the buffer, now that it's consumed.
                    codec.releaseOutputBuffer(index, false);
                    pendingOutputIndices.removeFirst();
                    pendingOutputInfos.removeFirst();
                    advanceToNextSample = true;
                }
            } while (advanceToNextSample);
        }
    }

    /**
     * Returns true and posts a prepared notice once the decoder is started and the queues exist;
     * every false path calls notifyFailed on the listener, and three of the four release the
     * extractor and codec first.
     */
    public boolean prepare() {
        try {
            extractor = new MediaExtractorWrapper(false);
            extractor.setDataSource2(path);
            int audioTrackIndex = MediaUtils.selectAudioTrack(extractor);
            trackIndex = audioTrackIndex;
            if (audioTrackIndex < 0) {
                releaseAfterFailedPrepare();
                if (listener != null) {
                    ((BgmPlayer) listener).notifyFailed();
                }
                return false;
            }
            inputFormat = extractor.getTrackFormat(audioTrackIndex);
            if (inputFormat == null) {
                releaseAfterFailedPrepare();
                if (listener != null) {
                    ((BgmPlayer) listener).notifyFailed();
                }
                return false;
            }

            int channels = inputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            int samplingRate = inputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            // Assumes 16-bit samples: 2 channels at 48000 Hz give 192000 bytes per second and a
            // 192-byte chunk per millisecond.
            int bytesPerSec = 2 * channels * samplingRate;
            bytesPerChunk = bytesPerSec / 1000;
            String mime = inputFormat.getString(MediaFormat.KEY_MIME);
            MediaCodec codec = MediaCodec.createDecoderByType(mime);
            this.codec = codec;
            codec.configure(inputFormat, null, null, 0);
            codec.start();
            inputBuffers = codec.getInputBuffers();
            outputBuffers = this.codec.getOutputBuffers();
            if (pcmSink != null) {
                pcmSink.play();
            }
            if (this.codec == null) {
                if (listener != null) {
                    ((BgmPlayer) listener).notifyFailed();
                }
                return false;
            }

            // Track which output buffers we have pending, and which input buffers
            // we have available but not submitted.
            freeInputIndices = new LinkedList<>();
            pendingOutputIndices = new LinkedList<>();
            pendingOutputInfos = new LinkedList<>();

            if (listener != null) {
                BgmPlayer bgmPlayer = (BgmPlayer) listener;
                bgmPlayer.bgmPlayer2.handler.post(new NotifyPreparedRunnable(bgmPlayer));
            }
            return true;
        } catch (Exception e) {
            releaseAfterFailedPrepare();
            if (listener != null) {
                ((BgmPlayer) listener).notifyFailed();
            }
            MediaUtils.logInfo(TAG, "AudioCopyWorker setUp with Exception:" + Log.getStackTraceString(e));
            return false;
        }
    }

    private void releaseAfterFailedPrepare() {
        if (codec != null) {
            codec.release();
            codec = null;
        }
        if (extractor != null) {
            extractor.release();
            extractor = null;
        }
    }

    @Override
    public long getCurrentPosition() {
        if (pcmSink == null) {
            return 0;
        }
        return pcmSink.lastTimestamp;
    }

    /**
     * Playback counts as ended only after the end-of-stream flag went in, came back out, and the
     * sink has no chunks left or there is no sink.
     */
    @Override
    public boolean isEnded() {
        return inputEnded && outputEnded && (pcmSink == null || pcmSink.chunks.isEmpty());
    }

    /**
     * Stops and releases the sink before the codec and extractor and empties the queues; it
     * expects prepare to have succeeded, since codec, the lists and extractor are used without
     * null checks.
     */
    @Override
    public void release() {
        if (pcmSink != null) {
            pcmSink.stop();
            pcmSink.release();
            pcmSink = null;
        }
        codec.stop();
        inputBuffers = null;
        outputBuffers = null;
        outputFormat = null;
        freeInputIndices.clear();
        pendingOutputIndices.clear();
        pendingOutputInfos.clear();
        freeInputIndices = null;
        pendingOutputIndices = null;
        pendingOutputInfos = null;
        codec.release();
        codec = null;
        extractor.release();
        extractor = null;
    }

    /**
     * Positions are in milliseconds, so 2500 ms becomes a 2500000 us extractor seek. Flushing the
     * codec invalidates all its buffer indices, so the free and pending lists are cleared with it,
     * and both end flags are reset so decoding resumes.
     */
    @Override
    public void seekTo(long pos) {
        if (pcmSink != null) {
            pcmSink.reset();
        }
        if (extractor != null) {
            extractor.seekTo(TimeUnit.MILLISECONDS.toMicros(pos), 0);
            if (codec != null) {
                codec.flush();
                freeInputIndices.clear();
                pendingOutputIndices.clear();
                pendingOutputInfos.clear();
            }
            inputEnded = false;
            outputEnded = false;
            if (listener != null) {
                BgmPlayer bgmPlayer = (BgmPlayer) listener;
                bgmPlayer.bgmPlayer2.handler.post(new NotifyStartedRunnable(bgmPlayer));
            }
        }
    }
}
