/*
 * Records 16-bit PCM from the microphone on a dedicated audio-priority thread and hands each read
 * to the listener with a timestamp from audioClock, after volume scaling and, when the rate is not
 * 1, speed processing. start() first stops any earlier thread, then sizes the buffers, opens the
 * AudioRecord, attaches platform echo, noise and gain effects, and launches the capture thread
 * even if opening failed. The capture thread owns cleanup: when it exits it releases the effects
 * and the AudioRecord, so stop() and pause() interrupt it and join to wait for that. invoke()
 * changes speed and mute while capture runs, and the thread reads both fields on each pass.
 */
package com.dalveren.sz.mediacamera.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.dalveren.sz.mediacamera.apis.internal.FeatureEventDispatcher;
import com.dalveren.sz.mediacamera.audio.utils.AudioClock;
import com.dalveren.sz.mediacamera.config.CaptureConfig;
import com.dalveren.sz.mediacamera.config.EncodeParams;
import com.dalveren.sz.mediacamera.contracts.SourceFrame;
import com.dalveren.sz.mediacamera.contracts.source.VideoSource;
import com.dalveren.sz.mediasdk.medianative.common.SSZMediaNativeUtils;
import com.dalveren.sz.mediasdk.medianative.mmc.SSZMediaAudioProcessor;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Captures audio data from the microphone and delivers it to the listener,
 * timestamped by an AudioClock.
 */

public class AudioSource implements VideoSource {

    /**
     * Speed processor, configured with sample rate and channel count in start(); the capture
     * thread feeds it only when audioClock.rate is not 1.
     */
    public final SSZMediaAudioProcessor audioProcessor = new SSZMediaAudioProcessor();
    /**
     * When true the capture thread passes 0 instead of 125 as the volume argument, so frames keep
     * flowing at the same pace.
     */
    public boolean muted;
    /**
     * Supplies sample rate and channel count to start(); configure() replaces it, and the new
     * values take effect at the next start().
     */
    public CaptureConfig config;
    /**
     * Receives state 0 after a successful start, error state 0 on a failed setup and event -8003
     * after repeated read failures; every use checks it for null.
     */
    public final FeatureEventDispatcher recordingCallback;
    public VideoSource.SourceListener callback;
    /**
     * Holds the effect instances created in start() so the capture thread can release them when it
     * exits.
     */
    public final AudioEffectsManager effects = new AudioEffectsManager();

    public AudioSource(FeatureEventDispatcher recordingCallback, CaptureConfig config) {
        this.recordingCallback = recordingCallback;
        this.config = config;
    }

    @Override
    public void configure(CaptureConfig cfg, EncodeParams encodeParams) {
        this.config = cfg;
    }

    @Override
    public void release() {
        audioProcessor.release();
    }

    /**
     * Code 101 sets the speed from args[0] as a float and code 102 sets mute from args[0] as a
     * boolean; any other code is ignored, and null is returned in every case.
     */
    @Override
    public Object invoke(int method, Object... args) {
        switch (method) {
            case 101:
                try {
                    // A missing or wrongly typed argument throws, is printed and leaves the
                    // previous value in place.
                    float speed = (float) args[0];
                    MediaUtils.logDebug(TAG, "set speed = " + speed);
                    // The clock keeps the rate so that start() can hand it to a freshly configured
                    // processor, and so the capture thread knows whether to route through the
                    // processor.
                    audioClock.rate = speed;
                    audioProcessor.setSpeed(speed);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 102:
                try {
                    muted = (boolean) args[0];
                    MediaUtils.logDebug(TAG, "set mute = " + muted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        return null;
    }

    private static final String TAG = "SSZAudioSource";
    /**
     * Set by start4Thread() and cleared by stop(); non-null means a capture thread may still be
     * running.
     */
    public Thread thread;
    public ByteBuffer buffer;
    /**
     * Volume readings are posted here so they reach the main looper rather than the capture
     * thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public AudioRecord audioRecord;
    public final AudioClock audioClock = new AudioClock();
    public ByteBuffer processedBuffer;

    @Override
    public void start() {
        // Joins any running capture thread first, so its cleanup releases the previous AudioRecord
        // and effects before new ones are made.
        stop();
        // Frames per 10 ms: at 44100 Hz this is 441, giving a stereo buffer of 441 * 2 channels *
        // 2 bytes = 1764 bytes.
        final int jumpBufferSize = config.sampleRate / 100;
        int channelNum = config.channelCount;
        int sampleRate = config.sampleRate;
        buffer = ByteBuffer.allocateDirect(channelNum * 2 * jumpBufferSize).order(ByteOrder.nativeOrder());
        // room for the output of the speed processor
        processedBuffer = ByteBuffer.allocateDirect(2 * 3 * (channelNum * 2 * jumpBufferSize)).order(ByteOrder.nativeOrder());
        audioProcessor.configure(sampleRate, channelNum);
        audioProcessor.setSpeed(audioClock.rate);

        // Any channel count other than 2 is opened as mono.
        int channel = config.channelCount == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
        // The do/while(false) lets each failed check break to the shared tail below without
        // nesting.
        do {
            if (!buffer.hasArray()) {
                break;
            }
            // 1024 frames of 16-bit samples: stereo gives 2 * 2 * 1024 = 4096 bytes, which
            // replaces the 10 ms buffer whenever the capacities differ, with the processed buffer
            // resized to six times that, 24576 bytes.
            int sizeInBytes = 2 * channelNum * 1024;
            final int minDesiredBufferSize = AudioRecord.getMinBufferSize(sampleRate, channel, AudioFormat.ENCODING_PCM_16BIT);
            if (minDesiredBufferSize == AudioRecord.ERROR || minDesiredBufferSize == AudioRecord.ERROR_BAD_VALUE) {
                break;
            }
            // get audio buffer size
            if (buffer == null || buffer.capacity() != sizeInBytes) {
                buffer = ByteBuffer.allocateDirect(sizeInBytes).order(ByteOrder.nativeOrder());
                processedBuffer = ByteBuffer.allocateDirect(2 * 3 * sizeInBytes).order(ByteOrder.nativeOrder());
            }
            if (!buffer.hasArray()) {
                break;
            }
            // The record buffer is at least the platform minimum and never smaller than one read;
            // a minimum of 3584 with a 4096-byte buffer gives 4096.
            int bufferSizeInBytes = Math.max(minDesiredBufferSize * 1, buffer.capacity());
            MediaUtils.logDebug(TAG, "bufferSizeInBytes: " + bufferSizeInBytes);
            try {
                audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channel, AudioFormat.ENCODING_PCM_16BIT, bufferSizeInBytes);
            } catch (IllegalArgumentException exception) {
                releaseAudioResources();
                reportError("new AudioRecord:" + exception.getMessage());
                break;
            }
            // A constructor that returns without throwing can still leave the record
            // uninitialized, so the state is checked separately.
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                releaseAudioResources();
                reportError("audioRecord == null || audioRecord.getState() != AudioRecord.STATE_INITIALIZED");
                break;
            }

            // Each effect is bound to this session, so it acts only on this record's input.
            int audioSessionId = audioRecord.getAudioSessionId();
            MediaUtils.logDebug("SSZAudioEffects", "enable(audioSession=" + audioSessionId + ")");
            // The same check decides creation and supplies the enable flag, so a canceler that
            // gets created is always asked to be enabled.
            if (AudioEffectsManager.hasProprietaryImplementation(AudioEffect.EFFECT_TYPE_AEC, AudioEffectsManager.noiseSuppressorTypeUuid)) {
                AcousticEchoCanceler echoCanceler = AcousticEchoCanceler.create(audioSessionId);
                effects.echoCanceler = echoCanceler;
                if (echoCanceler != null) {
                    boolean wasEnabled = echoCanceler.getEnabled();
                    boolean enable = AudioEffectsManager.hasProprietaryImplementation(AudioEffect.EFFECT_TYPE_AEC, AudioEffectsManager.noiseSuppressorTypeUuid);
                    if (effects.echoCanceler.setEnabled(enable) != AudioEffect.SUCCESS) {
                        MediaUtils.logDebug("SSZAudioEffects", "Failed to set the AcousticEchoCanceler state");
                    }
                    MediaUtils.logDebug("SSZAudioEffects", "AcousticEchoCanceler: was " + (wasEnabled ? "enabled" : "disabled")
                            + ", enable: " + enable + ", is now: " + (effects.echoCanceler.getEnabled() ? "enabled" : "disabled"));
                } else {
                    MediaUtils.logDebug("SSZAudioEffects", "Failed to create the AcousticEchoCanceler instance");
                }
            }
            // As with the canceler, the creation check doubles as the enable flag.
            if (AudioEffectsManager.hasProprietaryImplementation(AudioEffect.EFFECT_TYPE_NS, AudioEffectsManager.gainControlTypeUuid)) {
                NoiseSuppressor noiseSuppressor = NoiseSuppressor.create(audioSessionId);
                effects.noiseSuppressor = noiseSuppressor;
                if (noiseSuppressor != null) {
                    boolean wasEnabled = noiseSuppressor.getEnabled();
                    boolean enable = AudioEffectsManager.hasProprietaryImplementation(AudioEffect.EFFECT_TYPE_NS, AudioEffectsManager.gainControlTypeUuid);
                    if (effects.noiseSuppressor.setEnabled(enable) != AudioEffect.SUCCESS) {
                        MediaUtils.logDebug("SSZAudioEffects", "Failed to set the NoiseSuppressor state");
                    }
                    MediaUtils.logDebug("SSZAudioEffects", "NoiseSuppressor: was " + (wasEnabled ? "enabled" : "disabled")
                            + ", enable: " + enable + ", is now: " + (effects.noiseSuppressor.getEnabled() ? "enabled" : "disabled"));
                } else {
                    MediaUtils.logDebug("SSZAudioEffects", "Failed to create the NoiseSuppressor instance");
                }
            }
            // Gain control is created whenever the platform offers it, but is always switched off.
            if (AutomaticGainControl.isAvailable()) {
                AutomaticGainControl gainControl = AutomaticGainControl.create(audioSessionId);
                effects.gainControl = gainControl;
                if (gainControl != null) {
                    boolean wasEnabled = gainControl.getEnabled();
                    if (effects.gainControl.setEnabled(false) != AudioEffect.SUCCESS) {
                        MediaUtils.logDebug("SSZAudioEffects", "Failed to set the AutomaticGainControl state");
                    }
                    MediaUtils.logDebug("SSZAudioEffects", "AutomaticGainControl: was " + (wasEnabled ? "enabled" : "disabled")
                            + ", enable: " + false + ", is now: " + (effects.gainControl.getEnabled() ? "enabled" : "disabled"));
                }
            }

            try {
                if (audioRecord != null) {
                    audioRecord.startRecording();
                }
            } catch (IllegalStateException exception) {
                releaseAudioResources();
                reportError("audioRecord.startRecording()" + exception.getMessage());
                break;
            }
            // State 0 is reported only once the record is confirmed to be recording.
            if (audioRecord == null || audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                releaseAudioResources();
                reportError("audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING)");
                break;
            }
            if (recordingCallback != null) {
                recordingCallback.reportState(0);
            }
        } while (false);
        // Runs on success and failure alike; one buffer is read and dropped before the thread
        // starts, and the thread clears the buffer before each of its own reads.
        buffer.clear();
        if (audioRecord != null) {
            audioRecord.read(buffer, buffer.capacity());
        }
        // The thread starts even when setup failed; it then finds audioRecord null, skips the loop
        // and only releases whatever effects were created.
        start4Thread();
    }

    /**
     * Ends the capture thread; start() opens the microphone again.
     */
    @Override
    public void pause() {
        stop();
    }

    /**
     * Nulls the field before releasing, so the capture loop and later checks see no record, and a
     * second call finds null and does nothing.
     */
    public final void releaseAudioResources() {
        MediaUtils.logDebug(TAG, "releaseAudioResources");
        final AudioRecord orig = audioRecord;
        if (orig != null) {
            audioRecord = null;
            orig.release();
        }
    }

    /**
     * Setup failures are logged and reported as error state 0; the caller then breaks out of
     * start()'s setup block.
     */
    public final void reportError(String message) {
        MediaUtils.logWarning(TAG, "Init recording error: " + message);
        if (recordingCallback != null) {
            recordingCallback.reportErrorState(0);
        }
    }

    public void start4Thread() {
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO);
                if (audioRecord != null) {
                    audioClock.updateRate();
                    int consecutiveReadErrors = 0;
                    // Ends only on an interrupt from stop() or after ten consecutive failed reads;
                    // while the record is uninitialized or not recording it spins without
                    // sleeping.
                    while (!Thread.interrupted()) {
                        if (audioRecord == null || audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                            continue;
                        }
                        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                            continue;
                        }
                        buffer.clear();
                        int bufferReadResult = audioRecord.read(buffer, buffer.capacity());
                        if (bufferReadResult > 0) {
                            consecutiveReadErrors = 0;
                            // Scales the bytes just read in place, using 0 when muted and 125
                            // otherwise.
                            SSZMediaNativeUtils.directBufferSetVolume(buffer, 0, bufferReadResult, muted ? 0 : 125, 1);
                            ByteBuffer out = buffer;
                            // At rate 1 the raw buffer is sent as is; otherwise the processor
                            // output in processedBuffer takes its place.
                            if (audioClock.rate != 1f) {
                                int processSize = audioProcessor.queueInBuffer(out, 0, out.limit(), processedBuffer, 0);
                                // A size outside 0..capacity yields an empty processedBuffer, so
                                // the hasRemaining() check below delivers nothing for this read.
                                if (processSize >= 0 && processSize <= processedBuffer.capacity()) {
                                    processedBuffer.position(0);
                                    processedBuffer.limit(processSize);
                                    out = processedBuffer;
                                } else {
                                    processedBuffer.clear();
                                    processedBuffer.limit(0);
                                    out = processedBuffer;
                                }
                            }

                            // The clock advances on every successful read, including ones whose
                            // processed output is empty.
                            audioClock.updateTimestamp();
                            long timestamp = audioClock.timestamp;
                            if (out.hasRemaining()) {
                                // When no volume listener is set, the measurement is skipped
                                // entirely.
                                if (volumeCallback != null) {
                                    float currentVolumeDiff = SSZMediaNativeUtils.directBufferGetVolume(out, out.position(), out.remaining(), 1);
                                    mainHandler.post(new VolumeUpdater(AudioSource.this, currentVolumeDiff));
                                }
                                if (callback != null) {
                                    // The frame spans out from position to limit and wraps the
                                    // shared buffer, which the next read overwrites; type 1 and
                                    // the trailing -1 are passed as given.
                                    SourceFrame audioFrame = new SourceFrame(1, out, out.position(), out.limit() - out.position(), timestamp, -1);
                                    callback.onStopped(audioFrame);
                                }
                            }
                        } else {
                            // give up after repeated read failures
                            if (bufferReadResult < 0 && ++consecutiveReadErrors >= 10) {
                                // A read of 0 neither resets nor advances the counter; only
                                // negative results count, and the tenth in a row reports -8003 and
                                // leaves the loop.
                                if (recordingCallback != null) {
                                    recordingCallback.dispatchEvent(-8003, null);
                                }
                                break;
                            }
                        }
                    }
                }

                // Cleanup runs on the capture thread after the loop, whether it ended by
                // interrupt, by read errors, or never ran because setup failed.
                MediaUtils.logDebug("SSZAudioEffects", "release");
                AcousticEchoCanceler echoCanceler = effects.echoCanceler;
                if (echoCanceler != null) {
                    echoCanceler.release();
                    effects.echoCanceler = null;
                }
                NoiseSuppressor noiseSuppressor = effects.noiseSuppressor;
                if (noiseSuppressor != null) {
                    noiseSuppressor.release();
                    effects.noiseSuppressor = null;
                }
                AutomaticGainControl gainControl = effects.gainControl;
                if (gainControl != null) {
                    gainControl.release();
                    effects.gainControl = null;
                }
                releaseAudioResources();
            }
        });
        thread.start();

    }

    @Override
    public void setListener(VideoSource.SourceListener callback) {
        this.callback = callback;
    }

    /**
     * Interrupts and joins the capture thread, so on return its effects and AudioRecord have been
     * released; if the join itself is interrupted, the error is printed and the field is cleared
     * anyway.
     */
    @Override
    public void stop() {
        if (thread != null) {
            thread.interrupt();
            try {
                thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            thread = null;
        }
    }

    /**
     * Optional volume listener; when set, each delivered read is measured and posted to the main
     * looper.
     */
    public VideoSource.ProgressListener2 volumeCallback;
}
