/*
 * Wraps an AudioRecordSource as a VideoSource, passing on its lifecycle calls, config and
 * listener, and adds an optional background track played through an AudioComposePlayer.
 * configureAudio builds the player the first time it is given an existing audio file, and later
 * calls only replace its clip list. invoke with key 100 sets the track from a BgmInfo; every other
 * key goes to the recorder. The player runs opposite to the recorder: start pauses it when its
 * state is 3, and pause rewinds it and posts its resume task.
 */
package com.dalveren.sz.mediasdk.camera;

import android.content.Context;
import android.util.Pair;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.util.ArrayList;

public class AudioSource implements com.dalveren.sz.mediacamera.contracts.source.VideoSource {
    public final com.dalveren.sz.mediacamera.audio.AudioRecordSource audioProcessor;
    /**
     * Null until configureAudio first sees an existing file; start, pause and release each check
     * for null before using it.
     */
    public com.dalveren.sz.sszplayer.audio.AudioComposePlayer audioPlayer;
    /**
     * Last BgmInfo from invoke key 100; its startPosition is where pause rewinds to, and it is
     * cleared when that call throws.
     */
    public com.dalveren.sz.mediacamera.audio.BgmInfo audioConfig;

    public AudioSource(final Context context,
            final com.dalveren.sz.mediacamera.apis.internal.FeatureEventDispatcher appInfoProvider,
            final com.dalveren.sz.mediacamera.config.CaptureConfig config) {
        this.audioProcessor = new com.dalveren.sz.mediacamera.audio.AudioRecordSource(appInfoProvider, config);
    }

    @Override
    public void configure(final com.dalveren.sz.mediacamera.config.CaptureConfig config, com.dalveren.sz.mediacamera.config.EncodeParams previewConfig) {
        // Only the capture config is kept; the encode params are ignored.
        this.audioProcessor.config = config;
    }

    @Override
    public void start() {
        this.audioProcessor.start();
        // Only a player in state 3 is paused; other states are left alone.
        if (this.audioPlayer != null && this.audioPlayer.state == 3) {
            this.audioPlayer.pause();
        }
    }

    @Override
    public void setListener(com.dalveren.sz.mediacamera.contracts.source.VideoSource.SourceListener callback) {
        this.audioProcessor.listener = callback;
    }

    @Override
    public void stop() {
        this.audioProcessor.stop();
    }

    /**
     * With no player, a path that MediaUtils reports as missing (an empty one included) does
     * nothing; with a player, the same path sets an empty clip list.
     */
    public final void configureAudio(String audioPath) {
        boolean isEmptyAudio = !MediaUtils.isFileExists(audioPath);

        if (this.audioPlayer != null || !isEmptyAudio) {

            if (this.audioPlayer == null) {
                com.dalveren.videorecorder.audioprocessor.AudioEncodeConfig format = new com.dalveren.videorecorder.audioprocessor.AudioEncodeConfig(44100, 2, 2);
                com.dalveren.videorecorder.audioprocessor.RealtimeAudioConsumer sink = new com.dalveren.videorecorder.audioprocessor.RealtimeAudioConsumer(format);
                com.dalveren.videorecorder.audioprocessor.AudioComposer.ComposeConfig mixerConfig = new com.dalveren.videorecorder.audioprocessor.AudioComposer.ComposeConfig(100, 0L, Long.MAX_VALUE);
                com.dalveren.videorecorder.audioprocessor.AudioComposer mixer = new com.dalveren.videorecorder.audioprocessor.AudioComposer(sink, mixerConfig);
                audioPlayer = new com.dalveren.sz.sszplayer.audio.AudioComposePlayer(mixer, false, false, null);

                com.dalveren.videorecorder.audioprocessor.AudioEncodeParams decodeConfig = new com.dalveren.videorecorder.audioprocessor.AudioEncodeParams(44100, 2, 2);
                decodeConfig.volume = 100;
                com.dalveren.videorecorder.audioprocessor.AudioProducer producer = new com.dalveren.videorecorder.audioprocessor.SszAudioProducer(decodeConfig, new ArrayList<>(), mixer);
                ArrayList producers = new ArrayList<>();
                // The name video_producer must match the one passed to setProducerData below.
                producers.add(new Pair("video_producer", producer));

                audioPlayer.addProducers(producers);

                audioPlayer.setup();
            }

            com.dalveren.videorecorder.audioprocessor.SszAudioProducerData clip;

            clip = new com.dalveren.videorecorder.audioprocessor.SszAudioProducerData(audioPath, 0L, Long.MAX_VALUE);

            ArrayList<com.dalveren.videorecorder.audioprocessor.SszAudioProducerData> clips = new ArrayList<>();

            if (!isEmptyAudio) {
                clips.add(clip);
            }
            // Runs on every path through this block, so an existing player always gets its clip
            // list replaced, with one clip or with none.
            audioPlayer.setProducerData("video_producer", clips);
        }
    }

    @Override
    public synchronized Object invoke(int key, Object... args) {
        if (key == 100) {
            try {
                final com.dalveren.sz.mediacamera.audio.BgmInfo audioConfig = (com.dalveren.sz.mediacamera.audio.BgmInfo) args[0];

                this.audioConfig = audioConfig;
                // A null BgmInfo passes an empty path, which takes the same route as a missing
                // file.
                this.configureAudio(this.audioConfig != null ? this.audioConfig.path : "");
            } catch (Exception e) {
                e.printStackTrace();
                this.audioConfig = null;
                this.configureAudio("");
            }
        } else {
            this.audioProcessor.invoke(key, args);
        }
        return null;
    }

    @Override
    public void pause() {
        this.audioProcessor.pause();
        if (this.audioPlayer != null) {
            // Rewinds to startPosition, or to 0 with no config, then posts resumeTask on the
            // player's handler; with no handler the rewind still happens but nothing is posted.
            this.audioPlayer.seekTo(this.audioConfig != null ? this.audioConfig.startPosition : 0);
            com.dalveren.sz.sszplayer.audio.AudioComposePlayer player = this.audioPlayer;
            MediaUtils.logInfo("SSZAudioComposePlayer", "notify play");
            if (player.audioHandler != null) {
                player.audioHandler.post(player.resumeTask);
            }
        }
    }

    @Override
    public void release() {
        if (this.audioPlayer != null) {
            this.audioPlayer.release();
        }
        // The player is released first; the recorder is then released directly, without calling
        // stop.
        this.audioProcessor.recorder.release();
    }
}
