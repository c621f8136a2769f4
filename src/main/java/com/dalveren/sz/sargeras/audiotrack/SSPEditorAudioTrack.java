/*
 * Wraps one streaming AudioTrack for raw PCM playback. setup builds it from sample rate, channel
 * count and sample width, write feeds bytes to it, and the other methods control or free it. Every
 * method except setup first checks that the track exists and is initialized. Calls before a
 * successful setup or after release therefore do nothing and return -1 or 0, depending on the
 * method.
 */
package com.dalveren.sz.sargeras.audiotrack;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.nio.ByteBuffer;

public class SSPEditorAudioTrack {

    private int mStreamType = AudioManager.STREAM_MUSIC;
    private int mChannelConfig = AudioFormat.CHANNEL_OUT_STEREO;
    private int mFormat = AudioFormat.ENCODING_PCM_16BIT;
    private int mMode = AudioTrack.MODE_STREAM;
    /**
     * Zero until setup succeeds; after that it holds the size getMinBufferSize reported, which is
     * also the buffer size the track is created with.
     */
    private int minBufferSize = 0;

    public void flush() {
        if (mAudioTrack != null && mAudioTrack.getState() != AudioTrack.STATE_UNINITIALIZED) {
            mAudioTrack.flush();
        }
    }

    public int getMinBufferSize() {
        return minBufferSize;
    }

    public int pause() {
        if (mAudioTrack != null && mAudioTrack.getState() != AudioTrack.STATE_UNINITIALIZED) {
            mAudioTrack.pause();
            return 0;
        }
        return -1;
    }

    public int play() {
        if (mAudioTrack != null && mAudioTrack.getState() != AudioTrack.STATE_UNINITIALIZED) {
            mAudioTrack.play();
            return 0;
        }
        return -1;
    }

    public void release() {
        // flush runs only on an initialized track, but any existing track is released and nulled,
        // so later calls see no track.
        if (mAudioTrack != null) {
            if (mAudioTrack.getState() != AudioTrack.STATE_UNINITIALIZED) {
                mAudioTrack.flush();
            }
            mAudioTrack.release();
            mAudioTrack = null;
        }
    }

    public int setStereoVolume(float leftGain, float rightGain) {
        int ret = 0;
        if (mAudioTrack != null && mAudioTrack.getState() != AudioTrack.STATE_UNINITIALIZED) {
            ret = mAudioTrack.setStereoVolume(leftGain, rightGain);
        }
        return ret;
    }

    /**
     * Returns 0 on success, or -1 for a non-positive rate, a channel count other than 1 or 2, a
     * sample width other than 8, 16 or 32, an unusable minimum buffer size, or a track that fails
     * to initialize. For example, 44100, 2, 16 gives a stereo 16-bit track.
     */
    public int setup(int sampleRate, int channels, int bitsPerSample) {
        if (sampleRate <= 0) {
            return -1;
        }
        switch (channels) {
            case 1:
                mChannelConfig = AudioFormat.CHANNEL_OUT_MONO;
                break;
            case 2:
                mChannelConfig = AudioFormat.CHANNEL_OUT_STEREO;
                break;
            default:
                return -1;
        }
        switch (bitsPerSample) {
            case 8:
                mFormat = AudioFormat.ENCODING_PCM_8BIT;
                break;
            case 16:
                mFormat = AudioFormat.ENCODING_PCM_16BIT;
                break;
            case 32:
                // 32 bits per sample is treated as float PCM, which write sends through the
                // ByteBuffer overload.
                mFormat = AudioFormat.ENCODING_PCM_FLOAT;
                break;
            default:
                return -1;
        }
        minBufferSize = AudioTrack.getMinBufferSize(sampleRate, mChannelConfig, mFormat);
        // getMinBufferSize reports errors as negative values and zero is not a usable size, so
        // both fail setup.
        if (minBufferSize <= 0) {
            return -1;
        }
        try {
            mAudioTrack = new AudioTrack(mStreamType, sampleRate, mChannelConfig,
                mFormat, minBufferSize, mMode);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return -1;
        }
        // A constructed track can still be uninitialized; it is released here so that no unusable
        // track is kept.
        if (mAudioTrack.getState() == AudioTrack.STATE_UNINITIALIZED) {
            mAudioTrack.release();
            mAudioTrack = null;
            return -1;
        }
        return 0;
    }

    public void stop() {
        if (mAudioTrack != null && mAudioTrack.getState() != AudioTrack.STATE_UNINITIALIZED) {
            mAudioTrack.stop();
        }
    }

    public int write(byte[] data, int offsetInBytes, int sizeInBytes) {
        int ret = 0;
        if (mAudioTrack != null && mAudioTrack.getState() != AudioTrack.STATE_UNINITIALIZED) {
            if (mAudioTrack.getAudioFormat() == AudioFormat.ENCODING_PCM_FLOAT) {
                // wrap sets the position to offsetInBytes and the limit to offset plus size, so
                // exactly sizeInBytes bytes are offered. Blocking mode makes the call return only
                // after all of them are written.
                ret = mAudioTrack.write(ByteBuffer.wrap(data, offsetInBytes, sizeInBytes),
                    sizeInBytes, AudioTrack.WRITE_BLOCKING);
            } else {
                ret = mAudioTrack.write(data, offsetInBytes, sizeInBytes);
            }
        }
        return ret;
    }

    private AudioTrack mAudioTrack;
}
