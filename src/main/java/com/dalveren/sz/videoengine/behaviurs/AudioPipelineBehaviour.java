/*
 * Builds an audio mixing pipeline from track configs and drives it through a player. start()
 * derives encode settings from the context config and picks a realtime consumer or a muxer-backed
 * one. It wraps that consumer in a composer spanning the configured duration, attaches one
 * producer per usable track, then creates and starts the matching player. Lifecycle calls after
 * start go to that player and do nothing while it is null, so they are ignored before start and
 * after release. The Builder always supplies exactly three track entries.
 */
package com.dalveren.sz.videoengine.behaviurs;

import com.dalveren.sz.videoengine.config.VideoConfig2;
import com.dalveren.sz.videoengine.contracts.Behaviour;
import com.dalveren.sz.videoengine.contracts.Player;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.decode.audio.AudioEncoderProcessor;
import com.dalveren.sz.videoengine.decode.audio.AudioMediaCodecPlayer;
import com.dalveren.videorecorder.audioprocessor.AudioComposer;
import com.dalveren.videorecorder.audioprocessor.AudioConsumer;
import com.dalveren.videorecorder.audioprocessor.AudioEncodeConfig;
import com.dalveren.videorecorder.audioprocessor.AudioEncodeParams;
import com.dalveren.videorecorder.audioprocessor.AudioEncoderConsumer;
import com.dalveren.videorecorder.audioprocessor.AudioProducer;
import com.dalveren.videorecorder.audioprocessor.AudioTrackConfig;
import com.dalveren.videorecorder.audioprocessor.RealtimeAudioConsumer;
import com.dalveren.videorecorder.audioprocessor.SszAudioProducer;
import com.dalveren.videorecorder.videoprocessor.Muxer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AudioPipelineBehaviour implements Behaviour {

    /**
     * Encode settings handed to the consumer; rebuilt on every start.
     */
    public AudioEncodeConfig processor;

    /**
     * Template settings copied into a separate params object for each producer.
     */
    public AudioEncodeParams mixer;

    public Player player;
    public List<AudioTrackConfig> tracks;
    /**
     * Chooses both the consumer and the player: realtime uses the playback classes, otherwise
     * encoded output goes to the muxer.
     */
    public boolean realtime;

    @Override
    public boolean start(RenderContext context, Muxer muxer) {
        VideoConfig2 config = context.config;
        processor = new AudioEncodeConfig(config.sampleRate, config.channelCount, config.audioBitRate, config.bitDepth);
        mixer = new AudioEncodeParams(config.sampleRate, config.channelCount, config.audioBitRate);
        AudioConsumer consumer = realtime ? new RealtimeAudioConsumer(processor) : new AudioEncoderConsumer(processor, muxer);
        // The compose config takes milliseconds, so for example 15,000,000 µs becomes 15,000 ms.
        long duration = TimeUnit.MICROSECONDS.toMillis(config.durationUs);
        // The composer is created with no producers, and they are added to its list in the loop
        // below.
        AudioComposer composer = new AudioComposer(consumer, new AudioComposer.ComposeConfig(101, 0L, duration),
                new AudioProducer[0]);
        if (tracks != null) {
            for (int i = 0; i < tracks.size(); i++) {
                AudioTrackConfig track = tracks.get(i);
                // Null entries and tracks without a segment list are skipped, but i still
                // advances, so a producer's index matches its track slot rather than the number of
                // producers added.
                if (track == null || track.segments == null) {
                    continue;
                }

                AudioEncodeParams params = new AudioEncodeParams(
                        mixer.sampleRate, mixer.channelCount, mixer.bitRate, mixer.bitDepth);
                params.extra = mixer.extra;

                SszAudioProducer producer = new SszAudioProducer(params, track.segments, composer);
                producer.index = i;
                producer.setVoiceEffectType(track.voiceEffectType);
                // The track's depth overrides the bit depth on the producer's config after
                // construction.
                producer.config.bitDepth = track.depth;
                composer.producers.add(producer);
            }
        }

        if (realtime) {
            player = new AudioMediaCodecPlayer(composer);
        } else {
            player = new AudioEncoderProcessor(composer, muxer, context.engine, config.durationUs);
        }
        // The player is started before returning, and start always reports success.
        player.onStart();
        return true;
    }

    @Override
    public void resume() {
        if (player != null) {
            player.onResume();
        }
    }

    @Override
    public void pause() {
        if (player != null) {
            player.onPause();
        }
    }

    @Override
    public void seekTo(long timeUs) {
        if (player != null) {
            player.seekTo(timeUs);
        }
    }

    @Override
    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public static class Builder {

        /**
         * Realtime playback is the default unless it is changed before build.
         */
        public boolean realtime = true;
        public AudioTrackConfig first;
        public AudioTrackConfig second;
        public AudioTrackConfig third;

        public Builder() {
        }

        /**
         * Indexes 0 to 2 fill the matching slot; any other index is ignored and the builder is
         * returned unchanged.
         */
        public Builder setTrack(AudioTrackConfig track, int index) {
            switch (index) {
                case 0:
                    first = track;
                    break;
                case 1:
                    second = track;
                    break;
                case 2:
                    third = track;
                    break;
            }
            return this;
        }

        /**
         * The tracks list always has three entries in slot order. An unset slot becomes a track
         * with an empty segment list, which start does not skip because its segments are non-null.
         */
        public AudioPipelineBehaviour build() {
            AudioPipelineBehaviour object = new AudioPipelineBehaviour();
            object.realtime = realtime;
            object.tracks = new ArrayList<>();

            // missing tracks are replaced by empty ones so that every slot is present
            object.tracks.add(first != null ? first :
                    new AudioTrackConfig(new ArrayList<>(), 0, 0));

            object.tracks.add(second != null ? second :
                    new AudioTrackConfig(new ArrayList<>(), 0, 0));

            object.tracks.add(third != null ? third :
                    new AudioTrackConfig(new ArrayList<>(), 0, 0));
            return object;
        }
    }
}
