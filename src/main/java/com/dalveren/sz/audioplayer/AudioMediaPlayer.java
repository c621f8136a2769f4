/*
 * Plays an audio file on a dedicated HandlerThread by picking a decoder: setUpTask first prepares
 * a CodecReencodePlayer and, only if that fails, a CodecAudioPlayer. Once a player is ready,
 * playTask feeds it and reposts itself every 5 ms until the player reports it has ended, while
 * state moves between IDLE, PLAYING and STOPPED. The tasks share player, path, listener and state,
 * and path and listener must be set before setUpTask runs because both decoders are built from
 * them.
 */
package com.dalveren.sz.audioplayer;

import android.os.Handler;
import android.os.HandlerThread;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

/**
 * Bgm 播放选择解码器：软解优先，失败后走硬解
 */
public class AudioMediaPlayer {
    public AudioPlayer player;
    public String path;
    public Listener listener;
    public int state = State.IDLE;
    public Handler handler;
    /**
     * Posted at the front of the queue so it runs next; clearing every pending callback also
     * cancels the self-reposting playTask, which is what halts feeding.
     */
    public final Runnable stopTask = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacksAndMessages(null);
            state = AudioMediaPlayer.State.STOPPED;
        }
    };
    /**
     * Each run feeds one step of decoded audio; the 5 ms repost keeps the sink topped up, and the
     * loop ends on its own once isEnded returns true.
     */
    public final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            state = AudioMediaPlayer.State.PLAYING;
            if (player != null) {
                player.feed();
                if (!player.isEnded()) {
                    handler.postDelayed(playTask, 5);
                } else {
                    state = AudioMediaPlayer.State.STOPPED;
                }
            }
        }
    };
    public final Runnable resumeTask = new Runnable() {
        @Override
        public void run() {
            playTask.run();
        }
    };
    /**
     * Releases any current player before building a new one, so a repeated setup never leaves two
     * decoders open.
     */
    public final Runnable setUpTask = new Runnable() {
        @Override
        public void run() {
            state = AudioMediaPlayer.State.IDLE;
            boolean status = false;
            if (player != null) {
                player.release();
                player = null;
            }

            // 通用软解
            CodecReencodePlayer codecReencodePlayer =
                    new CodecReencodePlayer(path, listener, false);
            if (codecReencodePlayer.prepare()) {
                status = true;
                AudioPlayer tempPlayer = codecReencodePlayer;
                MediaUtils.logInfo("AUDIO_DEV", "ffmpegPlayer setUp Ok");
                AudioMediaPlayer.this.player = tempPlayer;
            } else {
                MediaUtils.logInfo("AUDIO_DEV", "ffmpegPlayer setUp failed");
                codecReencodePlayer.release();
            }
            if (status) {
                playTask.run();
                return;
            }
            if (player != null) {
                player.release();
                player = null;
            }
            // 系统硬解
            CodecAudioPlayer codecAudioPlayer = new CodecAudioPlayer(
                    path,
                    listener,
                    false);
            if (codecAudioPlayer.prepare()) {
                AudioPlayer tempPlayer = codecAudioPlayer;
                MediaUtils.logInfo("AUDIO_DEV", "mediaCodecPlayer setUp Ok");
                AudioMediaPlayer.this.player = tempPlayer;
            } else {
                MediaUtils.logInfo("AUDIO_DEV", "mediaCodecPlayer setUp failed");
            }
            if (player != null) {
                playTask.run();
            }
        }
    };

    /**
     * The handler is bound to a new thread's looper, so every posted task runs one at a time on
     * that thread.
     */
    public AudioMediaPlayer() {
        HandlerThread handlerThread = new HandlerThread("AcmeAudioMediaPlayer");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    public boolean isPlaying() {
        if (player == null) {
            return false;
        }
        return state == State.PLAYING;
    }

    public void stopPlayback() {
        if (handler != null) {
            handler.postAtFrontOfQueue(stopTask);
        }
    }

    static final class State {
        /**
         * Idle
         */
        static final int IDLE = 1;

        /**
         * Playing
         */
        static final int PLAYING = 3;

        /**
         * Stopped
         */
        static final int STOPPED = 4;
    }

    public interface Listener {
    }
}
