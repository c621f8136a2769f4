/*
 * Mixes audio from several producers through a native mixer and passes the mixed PCM to a
 * consumer, tracking output time in microseconds relative to startUs. setup must run first: it
 * picks the mixer, registers each producer, configures 44.1 kHz stereo, sets up the consumer and
 * allocates the output buffer; before that, mixer is null, so queue, volume and voice-effect calls
 * have no effect. queueInput and queueDirectInput pass data for an input index into the mixer.
 * Each consume call asks producers to produce, pulls mixed bytes, hands them to the consumer and
 * advances positionUs by the bytes it wrote.
 */
package com.dalveren.videorecorder.audioprocessor;

import android.util.SparseIntArray;

import com.dalveren.sz.mediasdk.medianative.common.SSZMediaNativeUtils;
import com.dalveren.sz.mediasdk.medianative.mmc.mix.ISSZMediaAudioMixer;
import com.dalveren.sz.mediasdk.medianative.mmc.mix.SSZMediaAudioMix;
import com.dalveren.sz.mediasdk.medianative.mmc.mix.SSZMediaMmcAudioMixer;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AudioComposer implements AudioProcessor {
    private static final String TAG = "SSZAudioComposer";

    /**
     * List order matters: setup registers producers with the mixer in this order, treats position
     * 1 and 2 specially, and flush(int) uses the list position as the mixer index.
     */
    public final List<AudioProducer> producers = new ArrayList<>();
    /**
     * Last volume per producer index, kept so setMuted can restore it; an index never stored reads
     * back as 0.
     */
    public final SparseIntArray volumes = new SparseIntArray();
    public AudioConsumer consumer;
    /**
     * Mixed bytes waiting for the consumer lie between position and limit; bytes the consumer did
     * not take are kept at the front for the next call.
     */
    public ByteBuffer outputBuffer;
    /**
     * Time already output, relative to startUs; consume returns startUs plus this value.
     */
    public long positionUs = 0L;
    public final ComposeConfig config;
    public ISSZMediaAudioMixer mixer;
    public long durationUs;
    public boolean repeat = false;
    public long startUs;

    public AudioComposer(AudioConsumer consumer, ComposeConfig config, AudioProducer... producers) {
        this.consumer = consumer;
        this.config = config;
        Collections.addAll(this.producers, producers);
        durationUs = TimeUnit.MILLISECONDS.toMicros(config.durationMs);
        startUs = TimeUnit.MILLISECONDS.toMicros(config.startMs);
    }

    @Override
    public void queueInput(ByteBuffer inputBuffer, long presentationTimeUs, int inputIndex) {
        if (mixer != null) {
            if (inputBuffer != null) {
                // The whole capacity is passed, whatever the buffer's position and limit; a null
                // buffer is still forwarded, with size 0, for that index.
                mixer.queueInputBuffer(inputBuffer, 0, inputBuffer.capacity(), inputIndex);
            } else {
                mixer.queueInputBuffer(inputBuffer, 0, 0, inputIndex);
            }
        }
    }

    @Override
    public long consume() {
        boolean doConsume = true;
        // At the end of the duration, pending consumer data is drained first with a null sample
        // and the end time is returned without mixing; only once drained is the position reset to
        // 0 (repeat) or held at durationUs and the consumer flushed.
        if (positionUs >= durationUs) {
            // 循环播放时候，重新从头解码
            if (consumer.getPendingSize() != 0) {
                consumer.encodeSample(null, 0, 0, positionUs);
                return startUs + durationUs;
            } else {
                positionUs = repeat ? 0 : durationUs;
                consumer.flush();
            }
        }
        if (producers.size() > 0 && consumer.isReady()) {
            for (int index = 0; index < producers.size(); index++) {
                AudioProducer producer = producers.get(index);
                // Only producers whose mixer cache holds at most 8192 bytes are asked for more
                // data, at the absolute time startUs + positionUs.
                if (mixer != null && mixer.getCachedSize(producer.getIndex()) <= 1024 * 8) {
                    producer.produce(startUs + positionUs);
                }
            }
        }
        if (mixer == null) {
            MediaUtils.logInfo(TAG, "doConsume  but mixer is null!");
            doConsume = false;
        } else {
            // The current limit is passed in and the limit is then extended by outputSize, so new
            // mixed bytes follow any tail left by the previous call.
            int outputSize = mixer.queueOutputBuffer(outputBuffer, outputBuffer.limit());
            // -4: 混音结束
            if (outputSize == -4) {
                MediaUtils.logInfo(TAG, "doConsume outputSize is SSZMediaAudioMix.END_OF_STREAM return false!");
                doConsume = false;
            } else {
                outputBuffer.limit(outputBuffer.limit() + outputSize);
                int size = outputBuffer.remaining();
                int writeBytes = consumer.encodeSample(outputBuffer, outputBuffer.position(), size, positionUs);
                // A negative result still advances the position as if every byte had been written.
                if (writeBytes < 0) {
                    // for calculate duration
                    writeBytes = size;
                }
                float timeDelta = writeBytes * 1000f;
                int channelCount = consumer.getChannelCount();
                long frameBytes = consumer.getBytesPerSample() * channelCount;
                // 毫秒转微秒
                long deltaUs = (long) (timeDelta / (consumer.getSampleRate() * frameBytes) * 1000f);
                positionUs += deltaUs;
                // On a partial write, the unwritten tail is moved to the start of the buffer and
                // becomes its only content; otherwise the buffer is emptied.
                if (writeBytes < size) {
                    int tail = size - writeBytes;
                    SSZMediaNativeUtils.directBufferMoveData(outputBuffer, outputBuffer.position() + writeBytes, tail, 0);
                    outputBuffer.position(0);
                    outputBuffer.limit(tail);
                } else {
                    outputBuffer.position(0);
                    outputBuffer.limit(0);
                }
            }
        }
        // -1 when no mixing took place, either because there is no mixer or because the mixer
        // reported end of stream (-4).
        return doConsume ? startUs + positionUs : -1;
    }

    @Override
    public boolean isEnded() {
        // True only without repeat, once the position has reached the duration and consume has
        // drained the consumer's pending data.
        return !repeat && positionUs >= durationUs
                && (consumer == null || consumer.getPendingSize() == 0);
    }

    @Override
    public void release() {
        // Producers, then the consumer, then the mixer are released and their references cleared.
        for (int i = 0; i < producers.size(); i++) {
            producers.get(i).release();
        }
        producers.clear();
        if (consumer != null) {
            consumer.release();
            consumer = null;
        }
        //Mix
        if (mixer != null) {
            mixer.release();
            mixer = null;
        }
        MediaUtils.logInfo(TAG, "SSZAudioComposer released");
    }


    @Override
    public void setMuted(int producerIndex, boolean muted) {
        if (mixer != null) {
            if (muted) {
                // Muting sets volume 0 in the mixer but leaves the stored volume, so unmuting
                // restores the last value from volumes.
                mixer.setVolume(producerIndex, 0);
            } else {
                mixer.setVolume(producerIndex, volumes.get(producerIndex));
            }
        }
    }

    @Override
    public void seekTo(long startUs) {
        // The parameter shadows the field, so only the relative position changes and startUs stays
        // as configured; producers are only asked to seek.
        positionUs = startUs;
        MediaUtils.logInfo(TAG, "seekTo in composer, mProducerList.size = " + producers.size());
        for (int i = 0; i < producers.size(); i++) {
            AudioProducer producer = producers.get(i);
            producer.requestSeek();
        }
    }

    @Override
    public void setVolume(int index, int volume) {
        MediaUtils.logInfo(TAG, "setVolume  index:" + index + ", volume:" + volume);
        // A volume set before setup is neither applied nor remembered.
        if (mixer != null) {
            mixer.setVolume(index, volume);
            volumes.put(index, volume);
        }
    }

    @Override
    public float getProgress() {
        // Plain float division: a durationUs of 0 gives Infinity, or NaN at position 0.
        return (float) positionUs / durationUs;
    }

    @Override
    public void addProducer(AudioProducer producer) {
        producers.add(producer);
    }

    @Override
    public boolean setup(boolean repeat) {
        MediaUtils.logInfo(TAG, "setup repeatMode:" + repeat);
        // Setup fails without a consumer or at least one producer.
        if (consumer == null || producers.size() == 0) {
            MediaUtils.logError(TAG, "setUp failed, mConsumer = " + consumer, null);
            return false;
        }
        this.repeat = repeat;
        // The Mmc mixer is used only when the toggle returns true and the config type is not 100;
        // all other cases use SSZMediaAudioMix.
        if (FeatureToggle2.isFeatureOff01() && config.type != 100) {
            mixer = new SSZMediaMmcAudioMixer();
            MediaUtils.logInfo(TAG, "SSZAudioComposer use SSZMediaMmcAudioMixer");
        } else {
            mixer = new SSZMediaAudioMix();
            MediaUtils.logInfo(TAG, "SSZAudioComposer use SSZMediaAudioMix");
        }
        //Mix
        int maxDurationMs = 0;
        // Each producer is added to the mixer with its volume, 100 and its duration; the producer
        // at position 1 sets the background loudness, the one at position 2 sets the video
        // loudness only when it is nonzero.
        for (int i = 0; i < producers.size(); i++) {
            AudioProducer producer = producers.get(i);
            mixer.addAudio(producer.getVolume(), 100, (int) producer.getDuration());
            producer.setup();
            if (i == 1) {
                mixer.setBgmLoudness(producer.getLoudness(0));
                mixer.setVolume(1, producer.getVolume());
            }
            if (i == 2) {
                float loudness = producer.getLoudness(0);
                if (loudness != 0) {
                    mixer.setVideoLoudness(loudness);
                }
                mixer.setVolume(2, producer.getVolume());
            }
            maxDurationMs = (int) Math.max(producer.getDuration(), maxDurationMs);
            // Stored by the producer's own index, while the mixer calls above use the list
            // position.
            volumes.put(producer.getIndex(), producer.getVolume());
        }
        //config mixer
        mixer.configure(44100, 2);
        //设置人声
        for (int i = 0; i < producers.size(); i++) {
            // The producer at position 1 gets no voice effect; every other position gets its
            // producer's type.
            if (i == 1) {
                continue;
            }
            int type = producers.get(i).getVoiceEffectType();
            mixer.setVoiceEffect(i, type);
        }
        boolean consumerOK = consumer.setup();
        MediaUtils.logInfo(TAG, "mConsumer setup, mProducerList.size = " + producers.size() + ",consumerOk = " + consumerOK);
        if (consumerOK) {
            // The 262144-byte direct buffer is allocated only when the consumer set up; position
            // and limit 0 mark it empty.
            outputBuffer = ByteBuffer.allocateDirect(1024 * 256);
            outputBuffer.position(0);
            outputBuffer.limit(0);
        }
        return consumerOK;
    }

    @Override
    public void updateLoudness(AudioProducer producer) {
        // Both checks use the producer's index; for index 2, a loudness of 0 is replaced by -28
        // before being applied.
        if (producer.getIndex() == 1 && mixer != null) {
            float loudness = producer.getLoudness(0);
            mixer.setBgmLoudness(loudness);
        }
        if (producer.getIndex() == 2 && mixer != null) {
            float loudness = producer.getLoudness(0);
            if (loudness == 0) {
                loudness = -28;
            }
            mixer.setVideoLoudness(loudness);
        }
    }

    @Override
    public void queueDirectInput(long directAddress, int sampleSize, long presentationTimeUs, int inputIndex) {
        if (mixer != null) {
            mixer.queueInputDirectAddress(directAddress, sampleSize, inputIndex);
        }
    }

    @Override
    public void flush(int index) {
        MediaUtils.logInfo(TAG, "notify flush index:" + index);
        if (consumer != null) {
            consumer.flush();
        }
        if (mixer != null) {
            mixer.flush(index);
        }
        // The consumer and mixer are flushed even when the index is out of range; only the
        // producer lookup is bounds-checked.
        if (index >= 0 && index < producers.size()) {
            AudioProducer producer = producers.get(index);
            if (producer != null) {
                producer.flush();
            }
        }
    }

    @Override
    public void flush() {
        MediaUtils.logInfo(TAG, "notify flush");
        if (consumer != null) {
            consumer.flush();
        }
        // Each list position is used as the mixer index to flush.
        for (int i = 0; i < producers.size(); i++) {
            if (mixer != null) {
                mixer.flush(i);
            }
            AudioProducer producer = producers.get(i);
            if (producer != null) {
                producer.flush();
            }
        }
    }

    @Override
    public void setVoiceEffect(int index, int type) {
        MediaUtils.logInfo(TAG, "setVoiceEffectType index:" + index + ", type:" + type);
        if (mixer != null) {
            mixer.setVoiceEffect(index, type);
        }
    }

    /**
     * Times are in milliseconds and converted to microseconds by the composer; type 100 forces
     * SSZMediaAudioMix.
     */
    public static class ComposeConfig {
        public int type;
        public long startMs;
        public long durationMs;

        public ComposeConfig(int type, long startMs, long durationMs) {
            this.type = type;
            this.startMs = startMs;
            this.durationMs = durationMs;
        }

    }
}
