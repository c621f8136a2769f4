/*
 * Builds and runs the audio half of a render. start turns the render's config into encoder
 * settings, creates an encoder consumer bound to the given muxer and a composer over it, then adds
 * one producer for each usable entry in tracks. It hands the composer to an AudioEncoderProcessor,
 * stores that as player and starts it. resume, pause, seekTo and release only forward to that
 * player when one exists, so tracks must be filled before start, and after release these calls do
 * nothing until start runs again.
 */
package com.dalveren.sz.videoengine.behaviurs.audio;

import com.dalveren.sz.videoengine.config.VideoConfig2;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.contracts.Behaviour;
import com.dalveren.sz.videoengine.contracts.Player;
import com.dalveren.sz.videoengine.decode.audio.AudioEncoderProcessor;
import com.dalveren.videorecorder.audioprocessor.AudioComposer;
import com.dalveren.videorecorder.audioprocessor.AudioEncodeConfig;
import com.dalveren.videorecorder.audioprocessor.AudioEncodeParams;
import com.dalveren.videorecorder.audioprocessor.AudioEncoderConsumer;
import com.dalveren.videorecorder.audioprocessor.AudioTrackConfig;
import com.dalveren.videorecorder.audioprocessor.SszAudioProducer;
import com.dalveren.videorecorder.videoprocessor.Muxer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class AudioBehaviour implements Behaviour {
    public Player player;
    /**
     * Read only inside start; entries may be null or lack segments, and such entries produce no
     * producer.
     */
    public final List<AudioTrackConfig> tracks = new ArrayList<>();

    @Override
    public void resume() {
        if (player != null) {
            player.onResume();
        }
    }

    @Override
    public boolean start(RenderContext renderContext, Muxer muxer) {
        VideoConfig2 config = renderContext.config;

        // AUDIO
        AudioEncodeConfig audioConfig =
                new AudioEncodeConfig(config.sampleRate, config.channelCount, config.audioBitRate,
                        config.bitDepth);
        // The same muxer is also handed to the processor created below.
        AudioEncoderConsumer audioConsumer = new AudioEncoderConsumer(audioConfig, muxer);

        // The third argument is the render length in milliseconds, converted from the config's
        // microseconds; for example, a durationUs of 5_000_000 becomes 5000.
        AudioComposer.ComposeConfig composeConfig =
                new AudioComposer.ComposeConfig(
                        100,
                        0L,
                        TimeUnit.MICROSECONDS.toMillis(config.durationUs)
                );
        AudioComposer audioComposer = new AudioComposer(audioConsumer, composeConfig);

        // A null track, or one without segments, is skipped, but i still advances. So a
        // producer's index is its position in tracks, not how many producers were added.
        for (int i = 0; i < tracks.size(); i++) {
            AudioTrackConfig track = tracks.get(i);
            if (track != null && track.segments != null) {
                // Each producer gets its own params object, built from the same config values as
                // the encoder and with a start offset of 0.
                AudioEncodeParams audioEncodeParams = new AudioEncodeParams(
                        config.sampleRate,
                        config.channelCount,
                        config.audioBitRate,
                        config.bitDepth
                );
                audioEncodeParams.startOffset = 0;
                SszAudioProducer sszAudioProducer = new SszAudioProducer(
                        audioEncodeParams,
                        track.segments,
                        audioComposer);
                sszAudioProducer.index = i;
                // Reads the same entry as track, so voice effect and volume come from the track
                // this producer plays.
                sszAudioProducer.setVoiceEffectType(tracks.get(i).voiceEffectType);
                sszAudioProducer.config.volume = tracks.get(i).volume;
                audioComposer.addProducer(sszAudioProducer);
            }
        }

        // Each call to start builds a fresh processor and stores it in player, and start returns
        // true in every case.
        player = new AudioEncoderProcessor(
                audioComposer,
                muxer,
                renderContext.engine,
                config.durationUs
        );
        player.onStart();
        return true;
    }

    @Override
    public void pause() {
        if (player != null) {
            player.onPause();
        }
    }

    @Override
    public void release() {
        if (player != null) {
            player.release();
            // Clearing the field makes a second release a no-op and turns later pause, resume and
            // seekTo calls into no-ops.
            player = null;
        }
    }

    @Override
    public void seekTo(long position) {
        if (player != null) {
            player.seekTo(position);
        }
    }

}
