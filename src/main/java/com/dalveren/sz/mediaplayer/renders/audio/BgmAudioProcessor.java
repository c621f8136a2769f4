/*
 * Processes each block of the main audio and, when a background worker is loaded, mixes decoded
 * background audio in through an FfmpegAudioMixer. b(ByteBuffer) first scales the block by
 * sourceVolume. It then copies the block into a buffer from j(), or it queues the block to the
 * mixer as input 0, lets the worker feed input 1, and reads the mixed result back. Volume changes,
 * worker release and rewinds arrive as messages on AudioHandler.
 */
package com.dalveren.sz.mediaplayer.renders.audio;

import android.media.AudioFormat;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.android.exoplayer2.audio.n;
import com.google.android.exoplayer2.audio.t;
import com.dalveren.sz.chatbotbase.ChatBaseUtils;
import com.dalveren.sz.ffmpeg.FfmpegAudioMixer;
import com.dalveren.sz.mediacamera.audio.BgmInfo;
import com.dalveren.sz.mediasdk.medianative.common.SSZMediaNativeUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

public class BgmAudioProcessor extends t implements AudioMixProcessor {
    public AudioDecodeWorker worker;
    public FfmpegAudioMixer mixer;

    /**
     * Percent volumes where 100 means unchanged: sourceVolume scales the main audio in b, and
     * mixVolume scales the decoded background in the workers.
     */
    public int sourceVolume = 100;
    public int mixVolume = 100;

    public Handler handler;
    public ByteBuffer outputBuffer;

    public static class AudioHandler extends Handler {
        /**
         * A weak reference, so a queued message does not keep the processor alive.
         */
        public WeakReference<BgmAudioProcessor> owner;

        public AudioHandler(BgmAudioProcessor owner) {
            this.owner = new WeakReference<>(owner);
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BgmAudioProcessor processor = this.owner.get();
            if (processor != null) {
                // what 1 sets sourceVolume and 2 sets mixVolume from arg1, 3 releases the current
                // worker, and 4 rewinds the current worker; other codes are ignored.
                switch (msg.what) {
                    case 1:
                        processor.sourceVolume = msg.arg1;
                        break;
                    case 2:
                        processor.mixVolume = msg.arg1;
                        break;
                    case 3:
                        String bgmPath = null;
                        BgmInfo roomInfo = (BgmInfo)msg.obj;

                        if (null == roomInfo || TextUtils.isEmpty(bgmPath)) {
                            processor.releaseWorker();
                        } else {
                            processor.releaseWorker();
                            boolean ultraProfile = processor.setupMediaCodecMixer(roomInfo);
                            if (!ultraProfile)
                                processor.setupFfmpegMixer(roomInfo);
                        }
                        break;
                    case 4:
                        if (null != processor.worker)
                            processor.worker.rewind();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public boolean configure(int inputSampleRateHz, int channelCount, int encoding) throws n.a {
        // The handler is made on the first configure call and binds to the Looper of the calling
        // thread, so that thread needs one.
        if (handler == null) {
            handler = new AudioHandler(this);
        }
        boolean outputChanged = k(inputSampleRateHz, channelCount, encoding);
        return outputChanged;
    }

    @Override
    public ByteBuffer a() {
        return super.a();
    }

    @Override
    public void b(ByteBuffer inputBuffer) {
        int inputPosition = inputBuffer.position();
        int inputLimit = inputBuffer.limit();
        int remaining = inputLimit - inputPosition;
        // An empty block produces no output and leaves the buffer as it is.
        if (remaining == 0) {
            return;
        }

        if(sourceVolume != 100) {
            // Map the output encoding to the sample format code of the native volume routine
            int audioEncode;
            switch (e()) {
                case Integer.MIN_VALUE:
                    audioEncode = 2;
                    break;
                case 268435456:
                    audioEncode = 5;
                    break;
                case 536870912:
                    audioEncode = 6;
                    break;
                case 1073741824:
                    audioEncode = 3;
                    break;
                case 2:
                    audioEncode = 1;
                    break;
                case 3:
                    audioEncode = 0;
                    break;
                case 4:
                    audioEncode = 4;
                    break;
                // Any value not listed maps to -1, which is still passed to the native routine.
                default:
                    audioEncode = -1;
            }

            SSZMediaNativeUtils.directBufferSetVolume(inputBuffer, inputPosition, remaining, sourceVolume, audioEncode);
        }

        // A non-null worker always comes with a mixer, because both setup methods assign the mixer
        // before the worker and releaseWorker clears both.
        if (worker != null) {
            if(remaining > 0) {
                mixer.dequeueInputBuffer(inputBuffer, inputPosition, remaining, 0);
                worker.feedInput();
            }

            // The output buffer is requested at the input's limit, and its position and limit are
            // then set to cover only the bytes the mixer wrote.
            ByteBuffer outputBuffer = j(inputLimit);


            int outputTotal = mixer.dequeueOutputBuffer(outputBuffer, 0);
            outputBuffer.position(0);
            outputBuffer.limit(outputTotal);

        } else {
            // Without a worker the block is copied unchanged; put advances the input to its limit,
            // and flip readies the copy for reading.
            outputBuffer = j(remaining);
            outputBuffer.put(inputBuffer);
            outputBuffer.flip();
        }
        // Marks the whole input as consumed in both branches.
        inputBuffer.position(inputLimit);
    }

    public int c() {
        return c;
    }
    public int d() {
        return b;
    }
    public int e() {
        return d;
    }

    public boolean isActive() {
        return true;
    }
    public void g() { MediaUtils.logInfo("JORDAN","onFlush"); }
    public void h() { MediaUtils.logInfo("JORDAN","onQueueEndOfStream");}
    public void i() {
        releaseWorker();
        MediaUtils.logInfo("JORDAN", "onReset!");
    }



    /**
     * The mixer is set up with b, c and d and 100, then the decoder's rate, channels and encoding
     * and 100, then b, c and d again. On failure, worker and mixer are left as they were.
     */
    public final boolean setupMediaCodecMixer(BgmInfo roomInfo) {
        // The source volume is reset to 100 and the mix volume to 0 before setup, whatever its result.
        sourceVolume = 100;
        mixVolume = 0;
        AudioMediaCodecWorker decoder = new AudioMediaCodecWorker(null, BgmAudioProcessor.this, 1, Long.MAX_VALUE, 0, 0);
        if(decoder.setUp()) {
            mixer = new FfmpegAudioMixer();
            mixer.initMixer(b, c, ChatBaseUtils.toEnvCodeFull(d),100,
                    decoder.sampleRate, decoder.channelCount, ChatBaseUtils.toEnvCodeFull(decoder.pcmEncoding),100, b, c, ChatBaseUtils.toEnvCodeFull(d));
            worker = decoder;

            MediaUtils.logInfo("JORDAN", "setBgm:null use MediaCodec sucess");
            return true;
        } else {
            MediaUtils.logInfo("JORDAN", "setBgm:null use MediaCodec failed");
            return false;
        }
    }

    public final boolean setupFfmpegMixer(BgmInfo roomInfo) {
        sourceVolume = 100;
        mixVolume = 0;
        // The decoder gets b and c as its rate and channel count, and the mixer is told the
        // background input is 16-bit PCM.
        AudioFfmpegWorker decoder = new AudioFfmpegWorker(null, BgmAudioProcessor.this, 1, Long.MAX_VALUE, 0, 0, b, c);
        if(decoder.setUp()) {
            mixer = new FfmpegAudioMixer();
            mixer.initMixer(b, c, ChatBaseUtils.toEnvCodeFull(d),100,
                    decoder.sampleRate, decoder.channelCount, ChatBaseUtils.toEnvCodeFull(AudioFormat.ENCODING_PCM_16BIT),100, b, c, ChatBaseUtils.toEnvCodeFull(d));
            worker = decoder;

            MediaUtils.logInfo("JORDAN", "setBgm:null use Ffmpeg sucess");
            return true;
        } else {
            MediaUtils.logInfo("JORDAN", "setBgm:null use Ffmpeg failed");
            return false;
        }
    }


    /**
     * The worker is released before the mixer it writes to; both are nulled, so repeat calls do
     * nothing.
     */
    public final void releaseWorker() {
        if (worker != null) {
            worker.release();
            worker = null;
        }

        if(mixer != null) {
            mixer.release();
            mixer = null;
        }
    }

}
