/*
 * Decodes the first audio track of a file and streams its PCM output, in fixed-size blocks, into
 * the processor of a LoudnessAnalyzer. open() builds the extractor, picks the track, creates and
 * starts the FFmpeg decoder and sizes the input buffer. pumpAudio() then feeds compressed samples
 * to the decoder until the extractor cannot advance. Through the callback set in createDecoder,
 * onAudioOutputFormatChange sizes the analyzer's block buffer, and onAudioFrame fills that buffer
 * and hands full blocks to the processor. The analyzer's buffer, bufferSize and bufferFilled
 * fields are the state shared between these callbacks, and release() is expected after use.
 */
package com.dalveren.sz.mediasdk.util.musicanalysis;

import android.media.MediaFormat;
import android.text.TextUtils;

import com.dalveren.sz.ffmpeg.SZFfmpegAudio;
import com.dalveren.sz.mediasdk.medianative.common.SSZMediaNativeUtils;
import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaExtractorWrapper;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.videoengine.blacklist.XiaomiOppoOnePlusBlacklist;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AudioDecodeWorker implements SZFfmpegAudio.ISZFfmpegAuidoCallback {
    public final String path;
    public final LoudnessAnalyzer analyzer;
    public MediaExtractorWrapper extractor;
    public SZFfmpegAudio decoder;
    public int trackIndex;
    public ByteBuffer inputBuffer;
    /**
     * Sample rate and channel count chosen in createDecoder; onAudioOutputFormatChange configures
     * the processor from these fields, not from the values it receives.
     */
    public int sampleRate;
    public int channelCount;

    /**
     * Set only when the no-track case has been handled; the normal decode loop leaves through
     * break instead.
     */
    public boolean finished = false;

    public AudioDecodeWorker(LoudnessAnalyzer analyzer, String path, int sampleRate, int channelCount) {
        this.analyzer = analyzer;
        this.path = path;
    }

    /**
     * Returns null when the MIME type has no mapped decoder, so open() can report the track as
     * unsupported; otherwise the decoder is started with this worker as its callback.
     */
    public final SZFfmpegAudio createDecoder(MediaFormat format, int inputSampleRate, int inputChannelCount) throws IOException {
        String decoderName;
        String mime = format.getString("mime");
        // Map the track's MIME type to the FFmpeg decoder name
        switch (mime) {
            case "audio/ffmpeg":
            case "audio/mp4a-latm":
                decoderName = "aac";
                break;
            case "audio/mpeg":
                decoderName = "mp3";
                break;
            default:
                decoderName = null;
                break;
        }
        if (TextUtils.isEmpty(decoderName)) {
            return null;
        }

        int sampleRate = 0;
        int channelCount = 0;

        if (format.containsKey("sample-rate")) {
            sampleRate = format.getInteger("sample-rate");
        }
        if (format.containsKey("channel-count")) {
            channelCount = format.getInteger("channel-count");
        }

        // Only 16000, 32000, 44100 and 48000 Hz are kept; any other rate, or a missing key left at
        // 0, falls back to inputSampleRate, so 22050 becomes 44100 when open() passes 44100.
        if (sampleRate != 16000
                && sampleRate != 32000
                && sampleRate != 44100
                && sampleRate != 48000) {
            sampleRate = inputSampleRate;
        }
        // Mono or stereo is kept; any other count, such as 6 or a missing key, becomes
        // inputChannelCount (2 from open()).
        if (channelCount == 1 || channelCount == 2) {
            inputChannelCount = channelCount;
        }

        channelCount = inputChannelCount;

        // Stored for onAudioOutputFormatChange, which derives the processor configuration and
        // block size from these fields.
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        SZFfmpegAudio ffmpegAudio = new SZFfmpegAudio(decoderName, sampleRate, channelCount);
        // The callback is set before start() so frames produced once decoding begins reach
        // onAudioFrame.
        ffmpegAudio.setCallback(this);

        // csd-0 holds codec-specific setup data for the track and is passed only when the format
        // carries it.
        ByteBuffer data = format.getByteBuffer("csd-0");
        if (data != null) {
            ffmpegAudio.setInitialData(data);
        }
        ffmpegAudio.start();
        return ffmpegAudio;
    }

    /**
     * Runs on the caller's thread after a successful open(); each sample read into inputBuffer is
     * queued with its timestamp and flags, and decoded output comes back through onAudioFrame.
     */
    public void pumpAudio() {
        while (!finished) {
            // open() returns true with a negative trackIndex when the file has no audio track;
            // this branch runs once, sets finished and exits without reading the extractor.
            if (trackIndex < 0) {
                if (analyzer != null && analyzer.bufferSize > 0) {
                    final int remainBufferSize = analyzer.bufferSize - analyzer.bufferFilled;
                    if (remainBufferSize <= 0) {
                        int inputBufferId = 0;
                        SSZMediaNativeUtils.directAddressCopy(analyzer.buffer, analyzer.bufferFilled, 0L, remainBufferSize);
                        analyzer.processor.queueInBuffer(analyzer.buffer, 0, analyzer.bufferSize, analyzer.buffer, 0);
                        int remained = 0 - remainBufferSize;
                        int destOffset = remainBufferSize;
                        while (remained >= analyzer.bufferSize) {
                            analyzer.processor.queueInputAddress(0L,
                                    destOffset, analyzer.bufferSize, analyzer.buffer, 0);
                            remained -= analyzer.bufferSize;
                            destOffset += analyzer.bufferSize;
                        }
                        analyzer.bufferFilled = 0;
                        if (remained > 0) {
                            SSZMediaNativeUtils.directAddressCopyOffset(analyzer.buffer, 0,
                                    inputBufferId, destOffset, remained);
                            analyzer.bufferFilled = remained;
                        }
                    } else {
                        SSZMediaNativeUtils.directAddressCopy(analyzer.buffer, analyzer.bufferFilled, 0L, 0);
                        analyzer.bufferFilled += 0;
                    }
                }
                finished = true;
                break;
            }
            // A negative size means no sample could be read, and such a read is not queued to the
            // decoder.
            int chunkSize = extractor.readSampleData(inputBuffer, 0);
            long presentationTimeUs = extractor.getSampleTime();
            if (chunkSize >= 0) {
                decoder.queueInputBuffer(inputBuffer, 0, chunkSize, presentationTimeUs,
                        extractor.getSampleFlags());
            }
            // advance() returning false marks the end of the track and ends the loop.
            if (!extractor.advance()) {
                break;
            }
        }
    }

    /**
     * Releases the extractor, then stops and releases the decoder; the finally makes
     * decoder.release() run even when stop() throws. Errors are logged and swallowed, and fields
     * are nulled so a repeated call skips what was already freed.
     */
    public void release() {
        try {
            if (extractor != null) {
                extractor.release();
                extractor = null;
            }
            if (decoder != null) {
                try {
                    decoder.stop();
                } finally {
                    decoder.release();
                }
                decoder = null;
            }
        } catch (Exception e) {
            MediaUtils.logDebug("AudioSimpleDecoder", "AudioCopyWorker release error!");
        }
    }

    /**
     * Returns false when the track format is missing, the codec is unsupported or any step throws;
     * returns true without a decoder when the file has no audio track, leaving pumpAudio to handle
     * that case.
     */
    public boolean open() {
        try {
            extractor = new MediaExtractorWrapper(XiaomiOppoOnePlusBlacklist.isBlacklisted());
            extractor.setDataSource2(path);

            trackIndex = MediaUtils.selectAudioTrack(extractor);

            if (trackIndex < 0) {
                return true;
            }

            MediaFormat inputFormat = extractor.getTrackFormat(trackIndex);
            if (inputFormat == null) {
                return false;
            }

            // 44100 Hz and stereo are the fallbacks used when the track reports an unsupported
            // rate or channel count.
            decoder = createDecoder(inputFormat, 44100, 2);
            if (decoder == null) {
                return false;
            }

            // The buffer has to hold the largest sample readSampleData can return; 65536 bytes is
            // used when the format gives no limit.
            int maxInputSize = 65536;
            if (inputFormat.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                maxInputSize = inputFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
            }
            inputBuffer = ByteBuffer.allocateDirect(maxInputSize).order(ByteOrder.nativeOrder());

            return true;
        } catch (Exception e) {
            e.getMessage();
            return false;
        }
    }

    /**
     * Packs decoded PCM at the native address into blocks of analyzer.bufferSize: when the frame
     * completes the pending block, its head is copied in and the block queued, further whole
     * blocks are queued straight from the frame, and the tail is kept for the next call. With
     * bufferSize 4096, bufferFilled 1000 and size 10000: 3096 bytes finish the block, one block is
     * queued from offset 3096, and 2808 bytes remain, so bufferFilled becomes 2808. Depends on the
     * buffer set in onAudioOutputFormatChange.
     */
    @Override
    public void onAudioFrame(long buffer, int size, long timestamp, int flags) {
        if (analyzer != null) {
            int remainBufferSize = analyzer.bufferSize - analyzer.bufferFilled;
            if (remainBufferSize <= size) {
                SSZMediaNativeUtils.directAddressCopy(analyzer.buffer, analyzer.bufferFilled, buffer, remainBufferSize);
                analyzer.processor.queueInBuffer(analyzer.buffer, 0, analyzer.bufferSize, analyzer.buffer, 0);
                int remained = size - remainBufferSize;
                int destOffset = remainBufferSize;
                while (remained >= analyzer.bufferSize) {
                    analyzer.processor.queueInputAddress(buffer,
                            destOffset, analyzer.bufferSize, analyzer.buffer, 0);
                    remained -= analyzer.bufferSize;
                    destOffset += analyzer.bufferSize;
                }

                analyzer.bufferFilled = 0;
                if (remained > 0) {
                    SSZMediaNativeUtils.directAddressCopyOffset(analyzer.buffer, 0,
                            buffer, destOffset, remained);
                    analyzer.bufferFilled = remained;
                }
            } else {
                // The frame fits without completing a block, so it is appended and the fill mark
                // advanced.
                SSZMediaNativeUtils.directAddressCopy(analyzer.buffer, analyzer.bufferFilled, buffer, size);
                analyzer.bufferFilled += size;
            }
        }
    }

    /**
     * Sets the block size to 1024 × channelCount × 2 bytes (4096 for stereo), enables the
     * processor's cloud analysis and resets the fill mark; the buffer is reallocated only when its
     * capacity differs from the new size.
     */
    @Override
    public void onAudioOutputFormatChange(int sampleRate, int channelCount) {
        if (analyzer != null) {
            analyzer.processor.configure(this.sampleRate, this.channelCount);
            analyzer.processor.setCloudAnalysizeEnable(true);
            analyzer.bufferSize = 1024 * this.channelCount * 2;
            if (analyzer.buffer == null || analyzer.buffer.capacity() != analyzer.bufferSize) {
                analyzer.buffer = ByteBuffer.allocateDirect(analyzer.bufferSize);
            }
            analyzer.bufferFilled = 0;
        }
    }
}
