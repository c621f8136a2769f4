/*
 * Groups incoming 16-bit PCM into fixed 1024-sample frames and encodes each full frame with either
 * a MediaCodec or an FFmpeg encoder. configure tries MediaCodec unless FFmpeg is requested and
 * falls back to FFmpeg on failure. It reports each attempt through listener.onConfigured as 0 or
 * -1 together with the backend flag. queueInput copies bytes into the encoder's inputBuffer,
 * encodes every frame it completes, and advances the encoder's presentation time by one frame
 * duration per frame. recover flips the backend and configures again, carrying the running
 * timestamp over into the new encoder.
 */
package com.dalveren.videorecorder.encode.audio;

import android.media.MediaFormat;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.nio.ByteBuffer;

public class AudioEncoderDelegate implements AudioEncoder {
    public final MediaFormat format;
    public boolean useFfmpeg;
    public BaseAudioEncoder encoder;
    public EncodeListener listener;

    public AudioEncoderDelegate(MediaFormat format, boolean useFfmpeg) {
        this.format = format;
        this.useFfmpeg = useFfmpeg;
    }

    public boolean configure() {
        if (format == null) {
            MediaUtils.logDebug("SSZAudioEncoderDelegate", "configure  mAudioFormat = null, return false!");
            return false;
        }
        boolean configResult = false;
        if (!useFfmpeg) {
            // Continues from the current encoder's timestamp so timestamps run on after a
            // recovery; the first configure starts at 0.
            final long pts = encoder != null ? encoder.presentationTimeUs : 0;
            final MediaCodecAudioEncoder encoder = new MediaCodecAudioEncoder(format, pts);
            configResult = encoder.configure();
            if (configResult) {
                // The old encoder is released only once its replacement is configured, so a failed
                // attempt leaves the previous encoder in place.
                if (this.encoder != null) {
                    this.encoder.release();
                }
                this.encoder = encoder;
                if (listener != null) {
                    encoder.listener = listener;
                }
            }
            if (configResult) {
                if (listener != null) {
                    listener.onConfigured(0, useFfmpeg);
                }
                MediaUtils.logDebug("SSZAudioEncoderDelegate", "configure  configureByMediaCodec success");
                return true;
            } else {
                if (listener != null) {
                    // Reported before the FFmpeg attempt, so a single configure call can notify -1
                    // and then 0.
                    listener.onConfigured(-1, useFfmpeg);
                }
                MediaUtils.logDebug("SSZAudioEncoderDelegate", "configure  configureByMediaCodec fail");
            }
        }

        // From here on the FFmpeg backend stays selected until recover flips the flag back.
        useFfmpeg = true;

        try {
            // this.encoder is still the previous encoder here, because a successful MediaCodec
            // setup has already returned.
            final long pts = encoder != null ? encoder.presentationTimeUs : 0;
            final FfmpegAudioEncoder encoder = new FfmpegAudioEncoder(format, pts);
            configResult = encoder.configure();
            if (configResult) {
                if (this.encoder != null) {
                    this.encoder.release();
                }
                this.encoder = encoder;
                if (this.listener != null) {
                    encoder.listener = this.listener;
                }
            }
        } catch (Exception ex) {
            MediaUtils.logDebug("SSZAudioEncoderDelegate", "configureByFfmpeg getException:" + ex.getMessage());
            ex.printStackTrace();
            configResult = false;
        }

        if (listener != null) {
            MediaUtils.logDebug("SSZAudioEncoderDelegate", "configure  configureByFfmpeg " + (configResult ? "success" : "fail"));
            listener.onConfigured(configResult ? 0 : -1, useFfmpeg);
        }
        return configResult;
    }

    public int queueInput(ByteBuffer buffer, int size, int pos) {
        // Read once into a local so that the whole call works with one encoder even if the field
        // is replaced meanwhile.
        final BaseAudioEncoder encoder = this.encoder;
        if (encoder == null) {
            MediaUtils.logDebug("SSZAudioEncoderDelegate", "queueInput mEncoder = null  return !!");
            return -1;
        }
        if (!encoder.isAvailable()) {
            MediaUtils.logDebug("SSZBaseAudioEncoder", "queueInput  encoder is not available return !!");
            return -1;
        }

        final ByteBuffer inputBuffer = encoder.inputBuffer;
        // When the new bytes fit with at least one byte to spare, they are only appended. Filling
        // the frame exactly takes the else branch, so that the frame is encoded right away.
        if (inputBuffer.remaining() > size) {
            buffer.position(pos);
            buffer.limit(pos + size);
            inputBuffer.put(buffer);
        } else {
            // encode buffered input
            int remaining = size + inputBuffer.position();

            // encode chunk by chunk
            buffer.position(pos);
            // For example, with a 4096-byte stereo frame, 1000 bytes already buffered and 5000
            // new: remaining is 6000, the first pass copies 3096 and encodes, remaining drops to
            // 1904, and those bytes are kept for the next call.
            while (remaining >= inputBuffer.limit()) {
                int sizeForInputBuffer = inputBuffer.remaining();
                // The source limit is narrowed so put copies exactly the bytes needed to complete
                // the frame.
                buffer.limit(buffer.position() + sizeForInputBuffer);
                // rewind returns the position to 0 and keeps the limit, so remaining() is one full
                // frame.
                inputBuffer.put(buffer).rewind();
                remaining -= inputBuffer.remaining();

                // encode single frame buffer
                int ret = encoder.encodeFrame(inputBuffer, inputBuffer.position(),
                        inputBuffer.remaining(), encoder.presentationTimeUs, encoder.bufferInfo);
                if (ret < 0) {
                    MediaUtils.logDebug("SSZBaseAudioEncoder", "queueInput  encodeOneFrame ret < 0,  return !!");
                    // -2 makes BaseAudioDecoder.dispatchOutput call recover and resend the data;
                    // the timestamp is not advanced for the failed frame.
                    return -2;
                }
                // For example, at 44100 Hz each frame adds 1000000 * 1024 / 44100 = 23219
                // microseconds.
                encoder.presentationTimeUs += encoder.frameDurationUs;

                // resume reading input buffer
                inputBuffer.limit(encoder.frameSize).position(0);
            }

            if (remaining > 0) {
                // The tail shorter than a frame stays buffered until a later call completes it.
                buffer.limit(buffer.position() + remaining);
                inputBuffer.put(buffer);
            }
        }
        // Returns the input size even when the bytes were only buffered and nothing was encoded.
        return size;
    }

    @Override
    public int signalEndOfStream() {
        MediaUtils.logDebug("SSZAudioEncoderDelegate", "signalEndOfStream mEncoder == null:" + (encoder == null));
        if (encoder != null) {
            return encoder.signalEndOfStream();
        }
        return 0;
    }

    public boolean recover() {
        MediaUtils.logDebug("SSZAudioEncoderDelegate", "notify recovery mEncoder == null:" + (encoder == null));
        // Switching to MediaCodec falls back to FFmpeg again if it fails, and the switch to FFmpeg
        // keeps the running timestamp.
        useFfmpeg = !useFfmpeg;
        return configure();
    }

    @Override
    public void release() {
        MediaUtils.logDebug("SSZAudioEncoderDelegate", "notify release");
        if (encoder != null) {
            encoder.release();
        }
        // Cleared, so later queueInput calls return -1 until configure runs again.
        encoder = null;
    }
}
