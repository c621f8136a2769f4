/*
 * Plays one background-music track through an AudioMediaPlayer and ties playback to the app's
 * foreground and background state. The player's work runs on its own handler thread. play()
 * records the URL, creates that thread on first use and posts a set-up task. Resume, seek and quit
 * are also posted to player.handler, so they run in the order they were posted. Going to
 * background stops playback and records whether it was playing; returning to foreground posts a
 * resume when that flag or pausedByApp is set. After release() nulls the player, the player-based
 * calls do nothing and return -1, 0 or false.
 */
package com.dalveren.sz.mediasdk.bgm;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.dalveren.sz.audioplayer.AudioMediaPlayer;
import com.dalveren.sz.audioplayer.AudioPlayer;
import com.dalveren.sz.audioplayer.QuitRunnable;
import com.dalveren.sz.audioplayer.SeekRunnable;
import com.dalveren.sz.mediasdk.MediaSDKProcessLifecycleObserver;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class BgmPlayer2 implements MediaSDKProcessLifecycleObserver.ProcessLifecycleListener {

    /**
     * Last URL passed to play(), stored even when it is empty; seekTo replays it when needsReload
     * is set.
     */
    public String currentUrl;
    /**
     * When true, the next seekTo clears the flag and calls play(currentUrl) before posting the
     * seek.
     */
    public boolean needsReload;

    public interface PlayerListener {
        void onStart();

        void onStop();

        void onPause();

        void onResume();

        void onComplete();

        void onError();
    }

    public final Context context;
    public AudioMediaPlayer player;
    public Handler handler;
    public ArrayList<PlayerListener> listeners = new ArrayList<>();

    public final MediaSDKProcessLifecycleObserver lifecycleObserver;
    /**
     * Written by onBackground2 and read by onForeground2 to decide whether to resume.
     */
    public boolean resumeAfterForeground;

    /**
     * Set only when pauseForAppBackground stops active playback; onForeground2 and pause() clear
     * it.
     */
    public boolean pausedByApp;

    /**
     * Registers with the process-wide lifecycle observer at once, so release() is needed to
     * unregister; player events reach a BgmPlayer built around this instance.
     */
    public BgmPlayer2(Context context) {
        this.needsReload = false;
        this.context = context;
        this.lifecycleObserver = MediaSDKProcessLifecycleObserver.InstanceHolder.instance;
        lifecycleObserver.addListener(this);
        this.handler = new Handler(Looper.getMainLooper());
        this.player = new AudioMediaPlayer();
        this.player.listener = new BgmPlayer(this);
    }

    @Override
    public void onForeground2() {
        MediaUtils.logInfo("AudioPlayer", "onAppChangeToForeground: ------");
        if(player != null) {
            // Either flag triggers a resume. pausedByApp is cleared here, but
            // resumeAfterForeground keeps its value until the next background switch recomputes
            // it.
            if(resumeAfterForeground || pausedByApp) {
                pausedByApp = false;
                Handler playerHandler = player.handler;
                if (playerHandler != null) {
                    // With no player handler (play() has not run yet), no resume is posted, yet
                    // listeners still get onResume.
                    playerHandler.post(player.resumeTask);
                }
                for (PlayerListener listener : listeners) {
                    listener.onResume();
                }
            }
        }

    }

    @Override
    public void onBackground2() {

        MediaUtils.logInfo("AudioPlayer", "onAppChangeToBackground: -------");
        // Read before stopPlayback so it reflects whether audio was playing at the moment of the
        // switch.
        resumeAfterForeground = player != null && player.isPlaying();
        if (player != null) {
            player.stopPlayback();
            notifyPaused();
        }

    }

    public int getCurrentPosition() {
        // -1 means there is no player or no inner AudioPlayer; for example, 2,500,000 µs becomes
        // 2500 ms, then is cast to int.
        int position = -1;
        if (player != null) {
            AudioPlayer audioPlayer = player.player;
            if (audioPlayer != null) {
                // 播放器位置以微秒为单位
                position = (int) TimeUnit.MICROSECONDS.toMillis(audioPlayer.getCurrentPosition());
            }
        }
        return position;
    }

    public long getDuration() {
        long duration = 0L;
        if (player != null) {
            // Opens a fresh extractor on player.path on each call instead of asking the player,
            // and releases it in finally.
            MediaExtractor extractor = new MediaExtractor();
            try {
                extractor.setDataSource(player.path);
                for (int i = 0; i < extractor.getTrackCount(); i++) {
                    MediaFormat trackFormat = extractor.getTrackFormat(i);
                    String mime = trackFormat.getString("mime");
                    // If several audio tracks carry durationUs, the last one wins; tracks without
                    // it leave the value unchanged.
                    if (mime != null && mime.startsWith("audio/") && trackFormat.containsKey("durationUs")) {
                        duration = trackFormat.getLong("durationUs");
                    }
                }
                // For example, 185,300,000 µs becomes 185300 ms; if setDataSource throws, 0 is
                // returned.
                duration = TimeUnit.MICROSECONDS.toMillis(duration);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                extractor.release();
            }
        }
        return duration;
    }

    public boolean isPlaying() {
        if(player == null) {
            return false;
        }
        return player.isPlaying();
    }

    public final void notifyPaused() {
        for (PlayerListener listener : listeners) {
            listener.onPause();
        }
    }

    public void pause() {
        if(player != null) {
            player.stopPlayback();
            MediaUtils.logWarning("AudioPlayer", "BGM missing mPlayer.isPlaying() after pause: " + player.isPlaying());
        }
        // Clearing the flags keeps a later foreground switch from undoing a user pause. Listeners
        // are not notified here.
        pausedByApp = false;
        resumeAfterForeground = false;

    }

    /**
     * Acts only while playing, so a paused track is not marked for automatic resume on foreground;
     * unlike pause(), it notifies listeners.
     */
    public void pauseForAppBackground() {
        if(player != null && player.isPlaying()) {
            pausedByApp = true;
            player.stopPlayback();
            notifyPaused();
        }
    }

    public void play(String url) {
        // Stored before the checks below, so even an empty URL is remembered for a later reload.
        currentUrl = url;
        if(player != null) {
            if (TextUtils.isEmpty(url)) {
                MediaUtils.logError("SSZAudioMediaPlayer", "start play error when url is empty ", null);
            } else {
                MediaUtils.logInfo("MORGAN", "Audio Start Play with Url:" + url);
                player.path = url;
                // The player thread is created once and reused by later plays; release() posts the
                // quit to it.
                if (player.handler == null) {
                    HandlerThread thread = new HandlerThread("ShopeeAudioMediaPlayer");
                    thread.start();
                    player.handler = new Handler(thread.getLooper());
                }
                // Dropping queued tasks first keeps a pending resume or seek from an earlier track
                // from running after the new set-up; play(a) then play(b) in quick succession
                // leaves only b's set-up queued.
                player.handler.removeCallbacksAndMessages(null);
                player.handler.post(player.setUpTask);
            }
        }
    }

    public void release() {
        if(player == null) {
            return;
        }
        // Only the main-thread handler's queue is cleared here; tasks already queued on the player
        // thread remain, but QuitRunnable goes in front of them.
        handler.removeCallbacksAndMessages(null);
        Handler playerHandler = player.handler;
        if (playerHandler != null) {
            playerHandler.postAtFrontOfQueue(new QuitRunnable(player));
        }
        // Nulling the player turns later calls into no-ops even while the quit is still pending.
        player = null;

        if(lifecycleObserver != null) {
            lifecycleObserver.removeListener(this);
        }
        listeners.clear();
    }

    public void resume() {
        // Skipped while playing, so repeated calls don't queue extra resume tasks; listeners are
        // not notified.
        if(player != null && !player.isPlaying()) {
            Handler playerHandler = player.handler;
            if (playerHandler != null) {
                playerHandler.post(player.resumeTask);
            }
            MediaUtils.logWarning("AudioPlayer", "BGM missing mPlayer.isPlaying() after resume: " + player.isPlaying());

        }
    }

    public void seekTo(int msec) {
        MediaUtils.logInfo("AudioPlayer", "seekTo: " + msec);
        if(player == null) {
            return;
        }
        // play() clears the player queue and posts set-up, so the seek posted below queues behind
        // it and applies to the reloaded track.
        if (needsReload) {
            needsReload = false;
            play(currentUrl);
        }
        long position = msec;
        // Read after a possible reload so that a thread just created by play() is used.
        Handler playerHandler = player.handler;
        if (playerHandler != null) {
            playerHandler.post(new SeekRunnable(player, position));
        }
    }

    public void addListener(PlayerListener listener) {
        // Null and duplicate listeners are ignored; contains compares with equals.
        if(listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

}
