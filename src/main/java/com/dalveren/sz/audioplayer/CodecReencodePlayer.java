/*
 * Plays an AAC or MP3 track through the SZFfmpegAudio software decoder: a MediaExtractorWrapper
 * reads compressed samples, feed queues them into the decoder, and the decoder calls back
 * onAudioFrame with PCM, which is copied into the AudioTrackWriter's ring buffer for draining.
 * prepare must succeed before feed, isEnded or getCurrentPosition run, as they use the sink
 * without null checks. A non-null listener must be a BgmPlayer, which receives failure and
 * completion notices.
 */
package com.dalveren.sz.audioplayer;

import android.media.AudioFormat;
import android.media.MediaFormat;
import android.text.TextUtils;

import com.dalveren.sz.ffmpeg.SZFfmpegAudio;
import com.dalveren.sz.mediasdk.bgm.BgmPlayer;
import com.dalveren.sz.mediasdk.bgm.NotifyCompletionRunnable;
import com.dalveren.sz.mediasdk.bgm.NotifyStartedRunnable;
import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaExtractorWrapper;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.videoengine.blacklist.XiaomiOppoOnePlusBlacklist;
import com.dalveren.videorecorder.mediasdk.AudioTrackWriter;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.TimeUnit;

/**
 * 软解播放音频
 */
public class CodecReencodePlayer implements SZFfmpegAudio.ISZFfmpegAuidoCallback, AudioPlayer {
    public MediaExtractorWrapper extractor;
    public int trackIndex;
    public SZFfmpegAudio ffmpegDecoder;
    public final String path;
    public final AudioMediaPlayer.Listener listener;
    public ByteBuffer inputBuffer;
    public AudioTrackWriter pcmSink;
    /**
     * -1 marks a value not yet read from the track format.
     */
    public int channels = -1;
    public int pcmEncoding = -1;
    public int sampleRate;
    public int rawSampleRate;
    public int channelCount = -1;
    public int bytesPerChunk;
    /**
     * Set only when input ends without looping, so a looping player never reports ended.
     */
    public boolean inputEnded = false;
    public final boolean loop;

    public CodecReencodePlayer(String path, AudioMediaPlayer.Listener listener, boolean loop) {
        this.path = path;
        this.listener = listener;
        this.loop = loop;
    }

    public boolean prepare() {
        try {
            // The result of a device blacklist check selects the extractor's mode.
            boolean isFix = XiaomiOppoOnePlusBlacklist.isBlacklisted();
            extractor = new MediaExtractorWrapper(isFix);
            extractor.setDataSource2(path);
            int audioTrackIndex = MediaUtils.selectAudioTrack(extractor);
            trackIndex = audioTrackIndex;
            if (audioTrackIndex < 0) {
                if (listener != null) {
                    ((BgmPlayer) listener).notifyFailed();
                }
                return false;
            }
            MediaFormat format = extractor.getTrackFormat(audioTrackIndex);
            if (format == null) {
                if (listener != null) {
                    ((BgmPlayer) listener).notifyFailed();
                }
                return false;
            }

            channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            // Falls back to 16-bit PCM when the track does not state an encoding.
            pcmEncoding = format.containsKey(MediaFormat.KEY_PCM_ENCODING) ? format.getInteger(MediaFormat.KEY_PCM_ENCODING) : AudioFormat.ENCODING_PCM_16BIT;
            rawSampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            channels = channelCount;
            sampleRate = rawSampleRate;
            // Sized from the track's maximum input size, or 64 KiB when absent, so one compressed
            // sample fits.
            int size = format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE) ? format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) : 64 * 1024;
            inputBuffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());

            // Null means the MIME type is neither AAC nor MP3.
            ffmpegDecoder = createDecoder(format, sampleRate, channels);
            if (ffmpegDecoder == null) {
                if (listener != null) {
                    ((BgmPlayer) listener).notifyFailed();
                }
                return false;
            }

            int bytesPerSec = 2 * channels * sampleRate;
            bytesPerChunk = bytesPerSec / 1000;
            // The sink holds 1024 ms of 16-bit audio: mono 22050 Hz gives 44 bytes per chunk and a
            // 45056-byte buffer.
            int bufferSize = 1024 * bytesPerChunk;
            pcmSink = new AudioTrackWriter(sampleRate, channels, bufferSize);
            pcmSink.play();

            return true;
        } catch (Exception e) {
            MediaUtils.logInfo("SSZAudioFfmpegPlayer", "AudioReencodeUltraWorker setUp with Exception:" + e.getMessage());
            if (listener != null) {
                ((BgmPlayer) listener).notifyFailed();
            }
            return false;
        }
    }

    @Override
    public void feed() {
        // Reads at most one sample per call and only while under 128 ms is buffered; the sink is
        // drained on every call regardless.
        if (pcmSink.bufferedBytes < 128 * bytesPerChunk) {
            if (!inputEnded) {
                int inputSize = extractor.readSampleData(inputBuffer, 0);
                long inputPts = extractor.getSampleTime();
                // A negative read size means no sample, so nothing is queued, yet advance is still
                // attempted.
                if (inputSize >= 0) {
                    ffmpegDecoder.queueInputBuffer(inputBuffer, 0, inputSize, inputPts, extractor.getSampleFlags());
                }
                // When advance fails while looping, reading restarts from the beginning. Otherwise
                // input is over and completion is posted once. This happens before the buffered
                // audio has finished playing.
                if (!extractor.advance()) {
                    if (loop) {
                        extractor.seekTo(0, 0);
                    }
                    // When looping, the seek restarts input and inputEnded stays false; otherwise
                    // completion is posted once, since the inputEnded check above skips this block
                    // afterwards.
                    inputEnded = !loop;
                    if (listener != null && !loop) {
                        BgmPlayer bgmPlayer = (BgmPlayer) listener;
                        bgmPlayer.bgmPlayer2.handler.post(new NotifyCompletionRunnable(bgmPlayer));
                    }
                }
            }
        }
        if (pcmSink != null) {
            pcmSink.drain();
        }
    }

    @SuppressWarnings("IntDef")
    public final SZFfmpegAudio createDecoder(MediaFormat format, int sampleRate, int channelCount) throws IOException {
        String mime = format.getString(MediaFormat.KEY_MIME);
        String codec = null;
        switch (mime) {
            case MediaFormat.MIMETYPE_AUDIO_AAC:
                codec = "aac";
                break;
            case MediaFormat.MIMETYPE_AUDIO_MPEG:
                codec = "mp3";
                break;
        }
        if (TextUtils.isEmpty(codec)) {
            return null;
        }
        SZFfmpegAudio ffmpegDecoder = new SZFfmpegAudio(codec, sampleRate, channelCount);
        ffmpegDecoder.setCallback(this);
        ByteBuffer csd0 = format.getByteBuffer("csd-0");
        if (csd0 != null) {
            ffmpegDecoder.setInitialData(csd0);
        }
        ffmpegDecoder.start();
        return ffmpegDecoder;
    }

    @Override
    public long getCurrentPosition() {
        return pcmSink.lastTimestamp;
    }

    @Override
    public boolean isEnded() {
        // Ended once input stopped and every queued chunk has been drained from the sink.
        return inputEnded && pcmSink.chunks.isEmpty();
    }

    /**
     * Zero-size frames are dropped. Each frame's bytes go into the ring buffer, a chunk records
     * its size and timestamp, and bufferedBytes grows by the same size so feed's 128 ms limit sees
     * the new data.
     */
    @Override
    public void onAudioFrame(long address, int size, long presentationTimeUs, int node_seq) {
        AudioTrackWriter pcmSink = this.pcmSink;
        if (size > 0) {
            AudioTrackWriter.AudioChunk chunk = pcmSink.new AudioChunk();
            chunk.size = size;
            chunk.timestamp = presentationTimeUs;
            pcmSink.ringBuffer.writeDirect(address, 0, size);
            pcmSink.bufferedBytes += size;
            pcmSink.chunks.add(chunk);
        }
    }

    @Override
    public void onAudioOutputFormatChange(int sampleRate, int channelCount) {
        MediaUtils.logInfo("AUDIO_DEV", "AudioOutputFormatChange:" + sampleRate + " channelCount:" + channelCount);
    }

    /**
     * Releases extractor, decoder and sink in that order, nulling each; an exception stops the
     * sequence and is only logged.
     */
    @Override
    public void release() {
        try {
            if (extractor != null) {
                extractor.release();
                extractor = null;
            }
            if (ffmpegDecoder != null) {
                ffmpegDecoder.stop();
                ffmpegDecoder.release();
                ffmpegDecoder = null;
            }
            if (pcmSink != null) {
                pcmSink.stop();
                pcmSink.release();
                pcmSink = null;
            }
        } catch (Exception e) {
            MediaUtils.logInfo("SSZAudioFfmpegPlayer", "AudioCopyWorker release error!");
        }
    }

    /**
     * Unlike CodecAudioPlayer, the decoder is not flushed here; only the sink is reset and the
     * extractor moved to pos milliseconds converted to microseconds.
     */
    @Override
    public void seekTo(long pos) {
        if (pcmSink != null) {
            pcmSink.reset();
        }
        if (extractor != null) {
            inputEnded = false;
            extractor.seekTo(TimeUnit.MILLISECONDS.toMicros(pos), 0);
            if (listener != null) {
                BgmPlayer bgmPlayer = (BgmPlayer) listener;
                bgmPlayer.bgmPlayer2.handler.post(new NotifyStartedRunnable(bgmPlayer));
            }
        }
    }
}
