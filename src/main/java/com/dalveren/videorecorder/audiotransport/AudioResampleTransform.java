/*
 * Decodes the input's audio track and re-encodes it as 44.1 kHz stereo AAC-LC, writing each
 * encoded frame to outputPath as a raw ADTS stream. prepareTransform opens the extractor, seeks
 * near the start, opens the output file and builds the decoder and encoder delegates. transform
 * then reads samples from startTimeUs through endTimeUs, rebases their timestamps and feeds them
 * to the decoder. The decoder delegate is given an AudioTransportCallback holding this transform.
 * The encoder's onOutput adds the ADTS header and writes each frame, setting aborted if a write
 * fails. transform must follow a successful prepareTransform, and release frees the extractor,
 * codecs and file whatever state they are in.
 */
package com.dalveren.videorecorder.audiotransport;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaExtractorWrapper;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.videoengine.blacklist.SdkVersion23Blacklist;
import com.dalveren.sz.videoengine.blacklist.XiaomiOppoOnePlusBlacklist;
import com.dalveren.videorecorder.decode.audio.AudioDecoderDelegate;
import com.dalveren.videorecorder.decode.audio.AudioPacket;
import com.dalveren.videorecorder.decode.audio.DecodeListener;
import com.dalveren.videorecorder.encode.audio.AudioEncoderDelegate;
import com.dalveren.videorecorder.encode.audio.EncodeListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.concurrent.TimeUnit;

public class AudioResampleTransform implements AudioTransform {
    public final AudioTransportParams params;
    public MediaExtractorWrapper mediaExtractor;
    public AudioDecoderDelegate audioDecoder;
    public AudioEncoderDelegate audioEncoder;
    public FileOutputStream outputStream;
    public FileChannel outputChannel;
    public int trackIndex;
    /**
     * Set when the extractor runs out of samples or a sample passes endTimeUs; either one ends the
     * read loop.
     */
    public boolean inputEnded;
    /**
     * Set by the encoder's onOutput when a write fails; it stops the read loop and makes transform
     * return false.
     */
    public boolean aborted;
    public byte[] adtsHeader;
    public int aacProfile;
    public int sampleRateIndex;
    public int bytesWritten = 0;
    /**
     * Starts from the SdkVersion23Blacklist check and is overwritten by the encoder's onConfigured
     * report.
     */
    public boolean softEncodeUsed;
    public boolean setupDone;
    /**
     * Clip bounds in microseconds; endTimeUs is Long.MAX_VALUE when no duration is set.
     */
    public final long startTimeUs;
    public final long endTimeUs;

    public AudioResampleTransform(AudioTransportParams param) {
        this.params = param;
        this.startTimeUs = TimeUnit.MILLISECONDS.toMicros(param.startTimeMs);
        // The sentinel is tested before adding, because startTimeMs + Long.MAX_VALUE would
        // overflow; otherwise a start of 1,500 ms and a duration of 2,000 ms give 3,500,000 µs.
        this.endTimeUs = param.durationMs == Long.MAX_VALUE
                ? Long.MAX_VALUE
                : TimeUnit.MILLISECONDS.toMicros(param.startTimeMs + param.durationMs);
    }

    @Override
    public boolean prepareTransform() {
        // Missing parameters or paths fail before anything is opened.
        if (params == null
                || TextUtils.isEmpty(params.inputPath)
                || TextUtils.isEmpty(params.outputPath)) {
            return false;
        }

        File outputFile = new File(params.outputPath);
        // Deleting a stale output is best effort; opening the stream below truncates the file in
        // any case.
        if (outputFile.exists()) {
            if (outputFile.delete()) {
                MediaUtils.logInfo(getName(), "File delete Success.");
            } else {
                MediaUtils.logInfo(getName(), "File delete Failed.");
            }
        }

        // succ is true only when an audio track with a format exists and both codecs configure;
        // any exception leaves it false, and whatever was already opened is left for release to
        // close.
        boolean succ = false;
        try {
            mediaExtractor = new MediaExtractorWrapper(XiaomiOppoOnePlusBlacklist.isBlacklisted());
            mediaExtractor.setDataSource2(params.inputPath);
            trackIndex = MediaUtils.selectAudioTrack(mediaExtractor);
            mediaExtractor.trackIndex = trackIndex;

            if (trackIndex >= 0) {
                MediaFormat inputFormat = mediaExtractor.getTrackFormat(trackIndex);
                if (inputFormat != null) {
                    // Seeking to the previous sync sample can land before startTimeUs; transform()
                    // skips those samples.
                    mediaExtractor.seekTo(startTimeUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                    // The output is opened before the codecs are configured, so a configure
                    // failure leaves it open until release.
                    outputStream = new FileOutputStream(params.outputPath);
                    outputChannel = outputStream.getChannel();
                    // output is always 44.1 kHz stereo
                    succ = configureCodecs(inputFormat, 44100, 2);

                    if (succ) {
                        adtsHeader = new byte[7];
                        aacProfile = MediaCodecInfo.CodecProfileLevel.AACObjectLC;
                        // The ADTS profile field is LC because the encoder is configured for
                        // AAC-LC.
                        sampleRateIndex = MediaUtils.sampleRateToIndex(44100);
                    }
               }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return succ;
    }

    @Override
    public boolean transform() {
        if (mediaExtractor != null) {
            // Returns false at once when no sample is available after the seek, for example when
            // the start is past the end; the output then stays open until release.
            if (mediaExtractor.getSampleTrackIndex() < 0) {
                return false;
            }

            Thread currentThread = Thread.currentThread();
            // The loop also stops when the thread is interrupted; the drain, the end-of-stream
            // signal and the close below still run in that case.
            while (!inputEnded && !aborted && !currentThread.isInterrupted()) {
                int sampleTrackIndex = mediaExtractor.getSampleTrackIndex();
                // A negative track index means the extractor has no more samples.
                if (sampleTrackIndex < 0) {
                    inputEnded = true;
                    continue;
                }

                if (sampleTrackIndex != trackIndex) {
                    continue;
                }

                // Samples before the start are skipped here, before getOutputBuffer takes a
                // codec input slot that would then never be queued.
                if (mediaExtractor.getSampleTime() < startTimeUs) {
                    mediaExtractor.advance();
                    continue;
                }

                // The packet buffer comes from the decoder; clear resets its position and limit so
                // that readSampleData fills it from offset 0.
                AudioPacket inputBuffer = audioDecoder.decoder != null ? audioDecoder.decoder.getOutputBuffer() : null;
                inputBuffer.buffer.clear();
                int sampleSize = mediaExtractor.readSampleData(inputBuffer.buffer, 0);
                long presentationTimeUs = mediaExtractor.getSampleTime();

                // A sample exactly at endTimeUs is still decoded; only later ones end the input,
                // and the sample that ends it is never fed.
                if (presentationTimeUs > endTimeUs) {
                    inputEnded = true;
                    continue;
                }

                inputBuffer.size = sampleSize;
                // Timestamps are rebased to the clip start. With a start of 1,500 ms, a sample at
                // 1,520,000 µs gets 20,000 µs.
                inputBuffer.presentationTimeUs = presentationTimeUs - startTimeUs;
                // With no decoder the result is -1, which, like any result other than -2, is
                // ignored.
                int ret = audioDecoder.decoder != null ? audioDecoder.decoder.feedInput(inputBuffer) : -1;
                // -2: restart the decoder in the other mode and queue the sample again
                if (ret == -2) {
                    // The delegate flips useFfmpeg and reconfigures; the same packet is then fed
                    // once to the new decoder, and that result is not checked.
                    audioDecoder.useFfmpeg = !audioDecoder.useFfmpeg;
                    audioDecoder.configure();
                    if (audioDecoder.decoder != null) {
                        audioDecoder.decoder.feedInput(inputBuffer);
                    }
                }
                // Each fed sample, whether retried or not, is followed by exactly one advance.
                mediaExtractor.advance();
            }
        }

        // The order is decoder drain, then encoder end of stream, then file close; closing first
        // would make any later onOutput write fail and set aborted.
        if (audioDecoder.decoder != null) {
            audioDecoder.decoder.drainOutput();
        }

        audioEncoder.signalEndOfStream();
        if (outputStream != null && outputChannel != null) {
            try {
                outputStream.flush();
                outputChannel.close();
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Once the loop has run, the result depends only on whether a write failed; an interrupted
        // run still returns true.
        return !aborted;
    }

    @Override
    public String getName() {
        return "SSZAudioResampleTransform";
    }

    /**
     * Builds both delegates for the given output rate and channel count and returns true only if
     * both configure; the encoder is configured even when the decoder fails.
     */
    private boolean configureCodecs(MediaFormat format, int outSampleRate, int outChannelCount) {
        setupDone = false;
        audioDecoder = new AudioDecoderDelegate(format, outSampleRate, outChannelCount, false);

        // The decoders hand their PCM to this transform's encoder through this callback; the same
        // instance is also set on the decoder the delegate picks.
        audioDecoder.listener = new AudioTransportCallback(this);
        // Copies the listener onto a decoder the delegate has already created, before configure
        // runs.
        if (audioDecoder.decoder != null) {
            audioDecoder.decoder.listener = audioDecoder.listener;
        }

        boolean decSuccess = audioDecoder.configure();
        MediaFormat outputFormat = MediaFormat.createAudioFormat(
                MediaFormat.MIMETYPE_AUDIO_AAC, outSampleRate, outChannelCount);

        // 128 * 1024 gives 131,072 bit/s.
        int bitrate = 128 * 1024;
        outputFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        outputFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        // Twice the size MediaUtils.getMinBufferSize reports for this rate and channel count.
        outputFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, MediaUtils.getMinBufferSize(outSampleRate, outChannelCount) * 2);
        // The blacklist only sets the initial choice; onConfigured records which encoder was
        // actually used.
        softEncodeUsed = SdkVersion23Blacklist.isBlacklisted();
        audioEncoder = new AudioEncoderDelegate(outputFormat, softEncodeUsed);

        audioEncoder.listener = new EncodeListener() {
            @Override
            public void onOutput(ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo) {
                // Zero-size outputs are skipped, so no header is written for them.
                int bufferSize = bufferInfo.size;
                if (bufferSize > 0) {
                    // each AAC frame is written with a 7-byte ADTS header (no CRC)
                    bufferSize += 7;
                    try {
                        adtsHeader[0] = (byte) 0xFF;
                        adtsHeader[1] = (byte)0xF1;
                        // The channel config is fixed at 2 to match the stereo format configured
                        // above.
                        int chanCfg = 2;
                        adtsHeader[2] = (byte)(((aacProfile - 1) << 6) + (sampleRateIndex << 2) + (chanCfg >> 2));
                        // Same 13-bit length split as in AudioCopyTransform: a 371-byte frame
                        // becomes 378 with the header, giving 0 here, 47 in byte 4 and 95 in byte
                        // 5.
                        adtsHeader[3] = (byte)(((chanCfg & 3) << 6) + (bufferSize >> 11));
                        adtsHeader[4] = (byte)((bufferSize & 0x7FF) >> 3);
                        adtsHeader[5] = (byte)(((bufferSize & 7) << 5) + 0x1F);
                        adtsHeader[6] = (byte)0xFC;
                        outputChannel.write(ByteBuffer.wrap(adtsHeader));

                        // Only the bytes from offset to offset + size are written.
                        buffer.position(bufferInfo.offset);
                        buffer.limit(bufferInfo.offset + bufferInfo.size);
                        outputChannel.write(buffer);

                        bytesWritten += bufferSize;
                        // Flushes about every 64 KiB of output rather than after each frame.
                        if (bytesWritten > 64*1024) {
                            outputStream.flush();
                            bytesWritten = 0;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failed write only marks the run as aborted; the read loop in transform
                        // checks the flag and stops.
                        aborted = true;
                    }
                }
            }

            @Override
            public void onConfigured(int encoderState, boolean softEncodeUsed) {
                // 记录是否改用软编
                AudioResampleTransform.this.softEncodeUsed = softEncodeUsed;
                if (softEncodeUsed) {
                    MediaUtils.logInfo("BlackList", "Audio Encode: Resample Transform--> SoftEncode");
                } else {
                    MediaUtils.logInfo("BlackList", "Audio Encode: Resample Transform--> HardWareEncode");
                }
            }
        };
        // The encoder listener is copied onto an encoder that already exists, the same way the
        // decoder listener is above.
        if (audioEncoder.encoder != null) {
            audioEncoder.encoder.listener = audioEncoder.listener;
        }
        boolean encSuccess = audioEncoder.configure();
        return decSuccess && encSuccess;
    }

    @Override
    public void release() {
        // Each resource is set to null after release, so a second call, or a call after a failed
        // prepareTransform, does nothing more.
        if (mediaExtractor != null) {
            mediaExtractor.release();
            mediaExtractor = null;
        }

        // Only the decoder the delegate holds is released; the delegate itself is just dropped.
        if (audioDecoder != null) {
            if (audioDecoder.decoder != null) {
                audioDecoder.decoder.release();
                audioDecoder.decoder = null;
            }
            audioDecoder = null;
        }

        if (audioEncoder != null) {
            audioEncoder.release();
            audioEncoder = null;
        }

        // transform may already have closed the stream; closing it again does nothing, and any
        // error is only logged.
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            outputStream = null;
            outputChannel = null;
        }
    }

    /**
     * The listener the decoders are given: decoded PCM goes to this transform's encoder.
     */
    public static class AudioTransportCallback implements DecodeListener {
        public final AudioResampleTransform transform;

        public AudioTransportCallback(AudioResampleTransform transform) {
            this.transform = transform;
        }
    }
}
