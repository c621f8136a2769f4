/*
 * Decodes the audio track of a file with an FFmpeg-based decoder and pushes the decoded PCM into
 * the owning processor's mixer. setUp must run first: it opens the file, picks the audio track,
 * maps its MIME type to a decoder name and starts SZFfmpegAudio with this object as the callback.
 * Each feedInput call then reads and queues one compressed sample, and decoded frames come back
 * through onAudioFrame. release frees the reader and the decoder.
 */
package com.dalveren.sz.mediaplayer.renders.audio;

import android.media.AudioFormat;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.text.TextUtils;
import android.util.Log;

import com.dalveren.sz.chatbotbase.ChatBaseUtils;
import com.dalveren.sz.ffmpeg.FfmpegAudioMixer;
import com.dalveren.sz.ffmpeg.SZFfmpegAudio;
import com.dalveren.sz.mediasdk.medianative.common.SSZMediaNativeUtils;
import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaExtractorWrapper;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AudioFfmpegWorker implements SZFfmpegAudio.ISZFfmpegAuidoCallback, AudioDecodeWorker {

    public MediaExtractorWrapper mediaReader;
    public final AudioMixProcessor output;
    public int trackIndex;
    public int channelCount;
    public int pcmEncoding;
    public int sampleRate;

    private final String filePath;

    /**
     * Only filePath, output, sampleRate and channelCount are kept. The decoder is built with these values
     * rather than the track's own rate and channels.
     */
    public AudioFfmpegWorker(String filePath, AudioMixProcessor output, int trackIndex, long startMicroseconds, long endMicroseconds, long durationMicroSeconds, int sampleRate, int channelCount) {
        this.filePath = filePath;
        this.output = output;
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
    }

    public SZFfmpegAudio ffmpegAudio;

    /**
     * Set when a sample lies past endVideoTime or the reader has no further sample; once it is
     * set, feedInput returns at once.
     */
    public boolean endOfStream = false;
    public long timeOffset = 0;
    public ByteBuffer inputBuffer;

    private long startVideoTime = 0L;
    private long endVideoTime = Long.MAX_VALUE;

    /**
     * Requires a successful setUp. Each call handles one compressed sample: it reads the sample
     * into inputBuffer, rebases its time by startVideoTime and timeOffset, and then ends the
     * stream, seeks to the window start, or queues the sample to the decoder.
     */
    public void feedInput() {
        if (endOfStream) {
            return;
        }

        int encodedSampleSize = mediaReader.readSampleData(inputBuffer, 0);
        long presentationTimeUs = mediaReader.getSampleTime();
        long lastPlayMicroseconds = presentationTimeUs - startVideoTime;
        long offsetPlayMicroseconds = timeOffset + lastPlayMicroseconds;
        if(offsetPlayMicroseconds > endVideoTime) {
            endOfStream = true;
        } else {
            // A sample before the window start is not queued; instead the reader jumps to the sync
            // sample at or before startVideoTime.
            if (presentationTimeUs < startVideoTime) {
                mediaReader.seekTo(startVideoTime, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                timeOffset += (startVideoTime - 0L);
            } else {
                // A negative size means the reader had no sample to give, so nothing is queued.
                if (encodedSampleSize >= 0) {
                    ffmpegAudio.queueInputBuffer(inputBuffer, 0, encodedSampleSize, offsetPlayMicroseconds, mediaReader.getSampleFlags());
                }
            }
        }

        // When no next sample exists, the stream is marked ended and the reader is put back at the
        // window start.
        this.endOfStream = !mediaReader.advance();
        if (endOfStream) {
            mediaReader.seekTo(startVideoTime, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            timeOffset += (startVideoTime - 0L);
        }
    }

    public void rewind() {
        if (mediaReader != null) {
            mediaReader.seekTo(startVideoTime, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        }
    }

    /**
     * Returns false when the file has no audio track, no format or an unsupported MIME type, or
     * when any step throws; a null MIME string makes the switch throw, which also ends in false.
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
            // Defaults to 16-bit PCM when the track states no PCM encoding; onAudioFrame uses this
            // value for volume scaling.
            pcmEncoding = format.containsKey(MediaFormat.KEY_PCM_ENCODING) ? format.getInteger(MediaFormat.KEY_PCM_ENCODING) : AudioFormat.ENCODING_PCM_16BIT;


            mediaReader.seekTo(startVideoTime, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            String codeMime = format.getString(MediaFormat.KEY_MIME);
            String decodeMime = null;
            // Only AAC, MP3 and the "audio/ffmpeg" type, which is treated as AAC, are decoded;
            // anything else leaves decodeMime null.
            switch (codeMime) {
                case "audio/ffmpeg":
                case MediaFormat.MIMETYPE_AUDIO_AAC:
                    decodeMime = "aac";
                    break;
                case MediaFormat.MIMETYPE_AUDIO_MPEG:
                    decodeMime = "mp3";
                    break;
            }

            if(TextUtils.isEmpty(decodeMime)) {
                release();
                return false;
            }


            // The buffer capacity follows the track's largest sample size, or 64 KiB when that is
            // not given; queueInputBuffer receives it as a direct buffer in native byte order.
            final int maxInputSize = format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE) ? format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) : 64 * 1024;
            inputBuffer = ByteBuffer.allocateDirect(maxInputSize).order(ByteOrder.nativeOrder());

            ffmpegAudio = new SZFfmpegAudio(decodeMime, sampleRate, channelCount);
            ffmpegAudio.setCallback(this);
            ByteBuffer csd0 = format.getByteBuffer("csd-0");
            if(null != csd0)
                ffmpegAudio.setInitialData(csd0);

            ffmpegAudio.start();

            return true;
        } catch (Exception e) {
            MediaUtils.logInfo("AudioReencodeWorker", "AudioReencodeWorker setUp with Exception:" + Log.getStackTraceString(e));
            return false;
        }
    }

    /**
     * Callback from the decoder with decoded PCM at a native address. The owner must be a
     * BgmAudioProcessor, because it is cast to one. A mixVolume of 100 leaves the samples
     * untouched; any other value scales them in place before they go to the mixer as input 1.
     */
    @Override
    public void onAudioFrame(long audioBufferAddress, int size, long presentationTimeUs, int flags) {
        if (output != null) {
            int encoding = ChatBaseUtils.toEnvCodeFull(pcmEncoding);
            BgmAudioProcessor processor = (BgmAudioProcessor) output;
            int volume = processor.mixVolume;
            if (volume != 100) {
                SSZMediaNativeUtils.directAddressSetVolume(audioBufferAddress, size, volume, encoding);
            }
            FfmpegAudioMixer mixer = processor.mixer;
            if (mixer != null) {
                mixer.dequeueInputAddress(audioBufferAddress, size, 1);
            }
        }
    }




    public void onAudioOutputFormatChange(int sampleRate, int channelCount) {
        MediaUtils.logInfo("AudioReencodeWorker", "onAudioOutputFormatChange:" + sampleRate + " ,channelCount:" + channelCount);
    }

    /**
     * Repeat calls do nothing more, since each resource is nulled after release; an exception is
     * logged rather than thrown.
     */
    public void release() {
        try {
            if (mediaReader != null) {
                mediaReader.release();
                mediaReader = null;
            }

            if (ffmpegAudio != null) {
                ffmpegAudio.stop();
                ffmpegAudio.release();
                ffmpegAudio = null;
            }
        } catch (Exception e) {
            MediaUtils.logInfo("AudioReencodeWorker", "AudioCopyWorker release error!" + e.getMessage());
        }
    }


}
