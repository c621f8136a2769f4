/*
 * Sets up decoding of one compressed audio track and forwards decoding calls to whichever decoder
 * it built. configure first tries a platform MediaCodec decoder. When the source sample rate or
 * channel count differs from the requested output, it adds an FFmpeg resampler. If any step fails,
 * it switches to an FFmpeg decoder. feedInput, getOutputBuffer and release pass straight to that
 * decoder, so configure must succeed first. The listener is cast to AudioTransportCallback, and
 * its transform's setupDone flag is set to the backend chosen.
 */
package com.dalveren.videorecorder.decode.audio;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.dalveren.sz.ffmpeg.FfmpegResample;
import com.dalveren.sz.szthreadkit.MediaHelper;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.videorecorder.audiotransport.AudioResampleTransform.AudioTransportCallback;

public class AudioDecoderDelegate implements AudioDecoder {
    
    public final MediaFormat format;
    /**
     * Set to true whenever the MediaCodec path fails, so a later configure on this delegate goes
     * straight to FFmpeg.
     */
    public boolean useFfmpeg;
    public final int outSampleRate;
    public final int outChannelCount;
    /**
     * Stays null until a configure call succeeds and is cleared again by release; the forwarding
     * methods check it first.
     */
    public BaseAudioDecoder decoder;
    /**
     * Must be assigned before configure, because it is copied into the decoder only there; it must
     * also be an AudioTransportCallback, or the casts below throw ClassCastException.
     */
    public DecodeListener listener;

    public AudioDecoderDelegate(MediaFormat format, int outSampleRate, int outChannelCount, boolean useFfmpeg) {
        this.format = format;
        this.useFfmpeg = useFfmpeg;
        this.outSampleRate = outSampleRate;
        this.outChannelCount = outChannelCount;
    }

    public boolean configure() {
        if (format == null) {
            return false;
        }

        boolean success = false;

        if (!useFfmpeg) {
            final MediaCodecAudioDecoder decoder = new MediaCodecAudioDecoder(format, outSampleRate, outChannelCount);
            if (format != null) {
                try {
                    final MediaCodec codec = MediaCodec.createDecoderByType(
                            format.getString(MediaFormat.KEY_MIME));
                    decoder.codec = codec;
                    codec.configure(format, null, null, 0);
                    codec.start();

                    // 2 is 16-bit PCM
                    int targetFmt = MediaHelper.mapVideoStatus(2);
                    // Source rate and channels come from the input format, while
                    // decoder.sampleRate and decoder.channelCount hold the requested output. A
                    // resampler is created only when one of these differs, for example 48000 Hz
                    // stereo in and 44100 Hz stereo out; with matching values the PCM is
                    // dispatched unconverted.
                    int srcSampleRate = decoder.format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                    int srcChannelCount = decoder.format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                    // A format without KEY_PCM_ENCODING is treated as code 2, the same 16-bit PCM
                    // as the target.
                    int srcFmt = MediaHelper.mapVideoStatus(decoder.format.containsKey(MediaFormat.KEY_PCM_ENCODING) ? decoder.format.getInteger(MediaFormat.KEY_PCM_ENCODING) : 2);
                    if (srcSampleRate != decoder.sampleRate || srcChannelCount != decoder.channelCount) {
                        decoder.resampler = new FfmpegResample();
                        int result = decoder.resampler.initConvert(srcSampleRate, srcChannelCount, srcFmt, decoder.sampleRate, decoder.channelCount, targetFmt);
                        // Any nonzero initConvert result counts as failure, and control moves on
                        // to the FFmpeg path.
                        if (result != 0) {
                            MediaUtils.logDebug("SSZMediaCodecAudioDecoder", "AudioResample init :" + srcSampleRate + " ," + srcChannelCount + " ,to " + decoder.sampleRate + "," + decoder.channelCount + " ,failed!");
                            // The started codec is released before the FFmpeg fallback.
                            decoder.codec.release();
                            success = false;
                        } else {
                            success = true;
                        }
                    } else {
                        success = true;
                    }

                    if (success) {
                        // These are fetched only after success, because feedInput, getOutputBuffer
                        // and dequeueOneOutput index into them and write to bufferInfo.
                        decoder.inputBuffers = decoder.codec.getInputBuffers();
                        decoder.outputBuffers = decoder.codec.getOutputBuffers();
                        decoder.bufferInfo = new MediaCodec.BufferInfo();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (decoder.codec != null) decoder.codec.release();
                    success = false;
                }
            }
            // A decoder that failed is never published, so this.decoder keeps its earlier value
            // until the FFmpeg attempt below.
            if (success) {
                this.decoder = decoder;
                if (listener != null) {
                    decoder.listener = listener;
                }
            }
            // useFfmpeg is still false here, so setupDone becomes false; if MediaCodec failed, it
            // is overwritten with true further down.
            if (listener != null) {
                ((AudioTransportCallback) listener).transform.setupDone = useFfmpeg;
            }
            if (success) {
                return true;
            }
        }

        // Reached when FFmpeg was requested or when the MediaCodec path failed; the flag then
        // stays true.
        useFfmpeg = true;

        try {
            final FfmpegAudioDecoder decoder = new FfmpegAudioDecoder(format, outSampleRate, outChannelCount);
            success = decoder.configure();
            if (success) {
                this.decoder = decoder;
                if (listener != null) {
                    decoder.listener = listener;
                }
            }
        } catch (Exception e) {
            // Exceptions from FFmpeg setup are only printed; success keeps its false value and the
            // caller sees failure.
            e.printStackTrace();
        }

        if (listener != null) {
            ((AudioTransportCallback) listener).transform.setupDone = useFfmpeg;
        }
        return success;
    }

    @Override
    public int feedInput(AudioPacket packet) {
        if (decoder == null) {
            // -1 marks an unconfigured delegate, which is distinct from the -2 that the decoders
            // return on a decoding error.
            return -1;
        }
        return decoder.feedInput(packet);
    }

    @Override
    public AudioPacket getOutputBuffer() {
        if (decoder != null) {
            return decoder.getOutputBuffer();
        }
        return null;
    }

    @Override
    public void release() {
        if (decoder != null) {
            // The reference is cleared so later calls return -1 or null instead of reaching a
            // released decoder; configure can build a new one.
            decoder.release();
            decoder = null;
        }
    }
}
