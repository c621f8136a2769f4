/*
 * Wraps one shared per-tag player from SingletonPlayerManager for a single screen client, and
 * every call that touches that player first checks playerRef.isOwnedBy(this), so clients sharing a
 * tag never drive it while another holds it. Settings are kept in config, so that onResume, after
 * reacquiring the player, can reattach listeners and views, reapply config and let the
 * ResumeStrategy reload the media. Play events fan out to controller components, then
 * eventListener, then businessListener. Seeks go through seekWithDelay, and release hands the
 * teardown to the manager's main handler.
 */
package com.dalveren.sz.player.business;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaSegment;
import com.dalveren.sz.player.bean.MediaWrapper;
import com.dalveren.sz.player.business.listeners.PlayerListener;
import com.dalveren.sz.player.config.PlayerConfig;
import com.dalveren.sz.player.controller.PlaybackControl;
import com.dalveren.sz.player.controller.PlaybackControlWrapper;
import com.dalveren.sz.player.controller.PlayerContainer;
import com.dalveren.sz.player.singlton.PlayerReleaseTask;
import com.dalveren.sz.player.singlton.SingletonPlayerManager;
import com.dalveren.sz.sszplayer.SSZPlayerConfig;
import com.dalveren.sz.sszplayer.listeners.PlayerEventListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * T is the config type; the lifecycle annotations let an instance be registered as a
 * LifecycleObserver, so onResume, onPause, onStop and onDestroy follow the host.
 */
public abstract class BaseBusinessVideoPlayer<T extends PlayerConfig> implements PlayerEventListener, PlaybackControl, LifecycleObserver {
    /**
     * Kept as given; only its application context goes to the singleton manager, and onPause
     * checks it for a finishing Activity.
     */
    public final Context context;
    /**
     * Shared by every client created with the same tag; ownership moves between clients through
     * acquire and suspend.
     */
    public final com.dalveren.sz.player.singlton.PlayerHolder playerRef;
    public PlayerContainer controller;
    public FrameLayout container;
    /**
     * Starts as an SSZPlayerConfig cast to T and collects looping, render mode, volumes, surface
     * size, start position and the media list, which onResume passes to setupConfiguration after
     * reacquiring.
     */
    public T config = (T) new SSZPlayerConfig();
    public PlayerEventListener eventListener;
    public PlayerListener businessListener;

    /**
     * -1 means no position is recorded; onPause records it, and reloadAndSeek seeks to it only
     * when it is 0 or more.
     */
    public long lastPosition = -1L;
    public int playState = 0;
    /**
     * A pause intent that survives a resume: while it is true, onResume pauses again instead of
     * resuming.
     */
    public boolean handlePauseState = false;

    /**
     * Copied from the fragment by the second constructor; while hidden is true or userVisible is
     * false, onResume skips reacquiring, the queued callbacks and the resume or pause at its end.
     */
    public boolean hidden = false;
    public boolean userVisible = true;

    /**
     * Decides how media is stopped and restored when onResume takes the shared player back.
     */
    public ResumeStrategy strategy = ResumeStrategy.reload;
    public final CallbackQueue callbacks = new CallbackQueue(this);
    public final SeekScheduler seekScheduler = new SeekScheduler(this);
    /**
     * Wraps this instance, so onPlayEvent and dispatchLifecycleEvent reach this client's own
     * businessListener through it.
     */
    public final PlayerHolder<?> holder = new PlayerHolder<>(this);
    /**
     * Set by release and never cleared in this class.
     */
    public volatile java.util.concurrent.atomic.AtomicBoolean destroyed = new java.util.concurrent.atomic.AtomicBoolean(false);

    public BaseBusinessVideoPlayer(Context context, String tag) {
        this.context = context;
        playerRef = SingletonPlayerManager.getPlayer(this.context.getApplicationContext(), tag, this);
        Log.i("BaseBusinessVideoPlayer", "tag = " + tag);
    }

    public BaseBusinessVideoPlayer(Fragment fragment, String tag) {
        Context context = fragment.getContext();

        // getContext() is null while the fragment is not attached, so this constructor must run
        // after attachment.
        if (context == null) {
            throw new RuntimeException("SSZBusinessVideoPlayer  context cannot be null!");
        }

        this.context = context;
        playerRef = SingletonPlayerManager.getPlayer(this.context.getApplicationContext(), tag, this);
        // The starting visibility comes from the fragment, so onResume skips playback for a hidden
        // or not yet visible page.
        userVisible = fragment.getUserVisibleHint();
        hidden = fragment.isHidden();
        Log.i("BaseBusinessVideoPlayer", "tag = " + tag);
    }

    public void setLooping(boolean looping) {
        // Stored in config first so the setting is reapplied after another client has held the
        // player; it is pushed to the player now only while this client owns it.
        config.looping = looping;
        if (playerRef.isOwnedBy(this)) {
            playerRef.player.setLooping(looping);
        }
    }

    public void setMute(boolean mute) {
        if (playerRef.isOwnedBy(this)) {
            playerRef.player.setMute(mute);
        }
    }

    /**
     * While a voice-over is recorded the video plays muted, so the microphone takes only the
     * voice; switching the mode off unmutes it.
     */
    public void setRecordingMode(boolean recording) {
        setMute(recording);
    }

    public void setDimensions(int w, int h) {
        // Writes into config's existing array in place, index 0 width and index 1 height; nothing
        // goes to the player here, and the values travel with config to setupConfiguration in
        // onResume.
        int[] surfaceSize = config.surfaceSize;
        surfaceSize[0] = w;
        surfaceSize[1] = h;
    }

    public void setRenderMode(int renderMode) {
        config.renderMode = renderMode;
        if (playerRef.isOwnedBy(this)) {
            playerRef.player.setRenderMode(renderMode);
        }
    }

    public void setContainer(FrameLayout container) {
        // Only the owner moves the shared video view; a non-owner only records the container.
        if (playerRef.isOwnedBy(this)) {
            final View player = playerRef.player;
            // Make sure the player is removed from its parent,
            // if any for some reason
            if (player != null && player.getParent() instanceof ViewGroup) {
                ((ViewGroup) player.getParent()).removeView(player);
            }

            if (container != null) {
                // Index 0 puts the video view beneath everything else in the container, filling
                // it.
                container.addView(playerRef.player, 0, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        this.container = container;
        // The controller is always detached and then added last with MATCH_PARENT size (-1), so it
        // sits above the video; with a null container the controller is removed and, if owned, the
        // video view as well.
        detachView(controller);
        if (container != null && controller != null) {
            container.addView(controller, -1, -1);
        }
    }

    public void setVolume(String trackType, float volume) {
        // Keyed by track type, so a second call for the same track replaces the stored volume.
        config.trackVolumes.put(trackType, volume);
        if (playerRef.isOwnedBy(this)) {
            playerRef.player.setVolume(trackType, volume);
        }
    }

    public int playMedia(MediaSegment mediaItem) {
        // The config list is replaced before the check, so a null item or one with an empty id
        // still clears the list and stops playback, then returns -1 without playing; a valid item
        // returns 0 after play().
        setMediaItem(mediaItem);
        stopPlayback();
        if (mediaItem == null || TextUtils.isEmpty(mediaItem.id)) {
            return -1;
        }
        play();
        return 0;
    }

    public int playMediaList(List<MediaSegment> mediaList) {
        // The list is stored by reference; null becomes a new empty list, and a null or empty list
        // returns -1 after stopping.
        setMediaList(mediaList);
        stopPlayback();
        if (mediaList == null || mediaList.size() == 0) {
            return -1;
        }
        play();
        return 0;
    }

    public void stopPlayback() {
        // Cancels the open seek window and drops any queued target, so a throttled seek from the
        // earlier media is not applied after the stop.
        SeekScheduler seekScheduler = this.seekScheduler;
        seekScheduler.handler.removeCallbacks(seekScheduler);
        seekScheduler.seeking = false;
        seekScheduler.pendingSeek = -1L;
        if (playerRef.isOwnedBy(this)) {
            playerRef.player.stop();
        }
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Cached so setController can hand a newly attached controller the current state.
        this.playState = playState;
        if (controller != null) {
            controller.setPlayState(playState);
        }

        if (eventListener != null) {
            eventListener.onPlayStateChanged(playState);
        }
    }

    @Override
    public void pause() {
        // Records the pause intent and broadcasts it with the same event play() uses.
        disableAutoPlay();
        setHandlePauseState(true);
    }

    @Override
    public Bitmap captureFrame() {
        // Returns null while another client owns the player.
        if (!playerRef.isOwnedBy(this)) {
            return null;
        }
        return playerRef.player.snapshot();
    }

    @Override
    public void play() {
        if (playerRef.isOwnedBy(this)) {
            playerRef.player.setAutoPlay(true);
        }
        if (playerRef.isOwnedBy(this)) {
            playerRef.player.start();
        }

        // play() always clears the pause intent, even when the player is not owned.
        handlePauseState = false;

        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_HANDLE_PAUSE_STATE", handlePauseState);
        // Event 3910 reaches the components, eventListener and businessListener exactly as a
        // player event does.
        onPlayEvent(3910, bundle);
    }

    public void setStartPosition(long millSeconds) {
        config.startPosition = millSeconds;
    }

    @Override
    public long getCurrentPosition() {
        // A non-owner reads 0, and onPause then stores that 0 as lastPosition.
        if (!playerRef.isOwnedBy(this)) {
            return 0L;
        }

        return playerRef.player.getCurrentPosition();
    }

    public void reset() {
        if (controller != null) {
            // Components are notified even while another client owns the player; the player
            // command is sent only by the owner.
            for (int i = 0; i < controller.components.size(); i++) {
                controller.components.get(i).onDetached();
            }
        }
        Object[] args = new Object[0];
        if (playerRef.isOwnedBy(this)) {
            playerRef.player.exeCommand(11, args);
        }
    }

    @Override
    public boolean isPlaying() {
        if (!playerRef.isOwnedBy(this)) {
            return false;
        }
        return playerRef.player.isPlaying();
    }

    public void setController(PlayerContainer controller) {
        // The old controller's view is taken out of its parent before the new one replaces it.
        if (this.controller != null) {
            detachView(this.controller);
        }

        this.controller = controller;

        // A null controller only clears the reference after the old one is detached.
        if (controller == null) {
            return;
        }

        // Every component receives the same wrapper around this player, and the wrapper is stored
        // on the controller too.
        final PlaybackControlWrapper controllerWrapper = controller.playerController = new PlaybackControlWrapper(this);
        for (int i = 0; i < controller.components.size(); i++) {
            controller.components.get(i).attachController(controllerWrapper);
        }
        // Syncs the new controller to the last state reported through onPlayStateChanged.
        controller.setPlayState(playState);

        if (container != null) {
            container.addView(controller, -1, -1);
        }
    }

    public void release() {
        // Marked first, before any teardown step runs.
        destroyed.set(true);
        if (controller != null) {
            // Each component is notified through onAttached before the player is suspended.
            for (int i = 0; i < controller.components.size(); i++) {
                controller.components.get(i).onAttached();
            }
        }
        // Suspend before detaching the listeners; the heavy teardown is posted to
        // SingletonPlayerManager.mainHandler and runs later.
        playerRef.suspend(this);

        if (playerRef.isOwnedBy(this)) {
            // Listeners are cleared only by the owner; ownership is checked again before each
            // call, as it is throughout the class.
            playerRef.player.setPlayerEventListener(null);
        }
        if (playerRef.isOwnedBy(this)) {
            playerRef.player.setStateChangeListener(null);
        }

        // Drop this client and any cleared references from the shared session
        Iterator<WeakReference<PlayerEventListener>> iterator = playerRef.hosts.iterator();
        // Removes this client's entry plus any null reference or cleared referent, while other
        // live clients stay; for example hosts [A, this, cleared] leave [A].
        while (iterator.hasNext()) {
            WeakReference<PlayerEventListener> reference = iterator.next();
            if (reference != null && reference.get() != null) {
                if (reference.get() == this) {
                    iterator.remove();
                }
                continue;
            }
            iterator.remove();
        }
        // Only the application context, or null when context is null, reaches the posted task.
        Context appContext = context != null ? context.getApplicationContext() : null;
        SingletonPlayerManager.mainHandler.post(new PlayerReleaseTask(playerRef, appContext));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Components and the business listener see ON_DESTROY before release tears the session
        // down, and setContainer(null) then takes the views out of the layout.
        dispatchLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        release();
        setContainer(null);
    }

    @Override
    public void onNetStatus(Bundle bundle) {
        if (eventListener != null) {
            eventListener.onNetStatus(bundle);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        dispatchLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        // The player is told about the pause before the choice between releasing and suspending.
        if (playerRef.isOwnedBy(this)) {
            playerRef.player.notifyOnPause();
        }
        // A finishing Activity releases at once instead of suspending.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            release();
        } else {
            // While buffering, only auto-play is switched off and lastPosition keeps its old
            // value; otherwise the player is suspended and the position is saved for
            // reloadAndSeek, so a pause at 42000 ms while not buffering stores 42000.
            boolean buffering = playerRef.isOwnedBy(this) && playerRef.player.isBuffering();
            if (buffering) {
                if (playerRef.isOwnedBy(this)) {
                    playerRef.player.setAutoPlay(false);
                }
            } else {
                disableAutoPlay();
                lastPosition = getCurrentPosition();
            }
        }
    }

    @Override
    public void onPlayEvent(int event, Bundle bundle) {
        // Fixed order: controller components, then eventListener, then the business listener.
        if (controller != null) {
            for (int i = 0; i < controller.components.size(); i++) {
                controller.components.get(i).onPlayEvent(event, bundle);
            }
        }
        if (eventListener != null) {
            eventListener.onPlayEvent(event, bundle);
        }
        // holder wraps this instance, so owner is this same player.
        BaseBusinessVideoPlayer<?> owner = holder.player;
        PlayerListener listener = owner.businessListener;
        if (listener == null) {
            return;
        }
        switch (event) {
            case 2005:
                // Progress carries position and duration, both 0 while another client owns the
                // player.
                listener.onProgress(owner.getCurrentPosition(), holder.player.getDuration());
                break;
            case 2014:
                listener.onEnd();
                break;
            case 2016:
                listener.onStart();
                break;
            case 3912:
                // Size and position events read width, height and rotation from the bundle, each
                // defaulting to 0 when absent.
                listener.onVideoSizeChanged(bundle.getInt("KEY_WIDTH", 0), bundle.getInt("KEY_HEIGHT", 0),
                        bundle.getInt("KEY_ROTATION", 0));
                break;
            case 3914:
                listener.onStop();
                break;
            case 3915:
                listener.onPositionChanged(bundle.getInt("KEY_WIDTH", 0), bundle.getInt("KEY_HEIGHT", 0),
                        bundle.getInt("KEY_ROTATION", 0));
                break;
            default:
                break;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        dispatchLifecycleEvent(Lifecycle.Event.ON_RESUME);
        if (hidden || !userVisible) {
            return;
        }
        if (!playerRef.isOwnedBy(this)) {
            // Take the shared player back and restore this client's state on it
            playerRef.acquire(this);
            // Seek state left from before the switch is dropped so it cannot act on the reloaded
            // media.
            SeekScheduler seekScheduler = this.seekScheduler;
            seekScheduler.handler.removeCallbacks(seekScheduler);
            seekScheduler.seeking = false;
            seekScheduler.pendingSeek = -1L;
            if (playerRef.isOwnedBy(this)) {
                playerRef.player.setStateChangeListener(this);
            }
            if (playerRef.isOwnedBy(this)) {
                playerRef.player.setPlayerEventListener(this);
            }
            // The media source is captured before stopPlayer runs, then handed to restore.
            MediaWrapper wrapper = new MediaWrapper(playerRef.player.getMediaSource());
            strategy.stopPlayer(this);
            // Puts the shared video view back into this client's container, since another client
            // may have moved it into its own.
            setContainer(container);
            if (playerRef.isOwnedBy(this)) {
                // Config has to be applied before restore, which plays the media list taken from
                // config.
                playerRef.player.setupConfiguration(config);
            }
            strategy.restore(this, wrapper);
        }
        if (playerRef.isOwnedBy(this)) {
            playerRef.player.notifyOnResume();
        }
        CallbackQueue callbacks = this.callbacks;
        // Callbacks queued while in the background run here; an exception is printed so later
        // callbacks still run, and one-shot callbacks are removed after running while the others
        // stay for the next resume.
        Iterator<CallbackQueue.Callback> iterator = callbacks.pending.iterator();
        while (iterator.hasNext()) {
            CallbackQueue.Callback callback = iterator.next();
            try {
                callback.invoke(callbacks.target);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (callback.isOneShot()) {
                iterator.remove();
            }
        }
        // The saved pause intent wins over resuming: pause() suspends again and broadcasts 3910
        // once more.
        if (handlePauseState) {
            pause();
        } else {
            resumePlayback();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        // On stop the player is only suspended; lastPosition is not updated here.
        disableAutoPlay();
    }

    public Object executeCommand(int command, Object... args) {
        // Null means either that the player is not owned or that the player itself returned null.
        if (!playerRef.isOwnedBy(this)) {
            return null;
        }
        return playerRef.player.exeCommand(command, args);
    }

    public long getDuration() {
        // 0 while another client owns the player.
        if (!playerRef.isOwnedBy(this)) {
            return 0L;
        }
        return playerRef.player.getDuration();
    }

    public void setHandlePauseState(boolean handlePauseState) {
        // Every change is broadcast as event 3910 carrying the new value, so components and
        // listeners can follow it.
        this.handlePauseState = handlePauseState;
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_HANDLE_PAUSE_STATE", this.handlePauseState);
        onPlayEvent(3910, bundle);
    }

    public final void dispatchLifecycleEvent(Lifecycle.Event event) {
        if (controller != null) {
            for (int i = 0; i < controller.components.size(); i++) {
                controller.components.get(i).onLifecycleEvent(event);
            }
        }
        // The business listener is called after all components.
        PlayerListener listener = holder.player.businessListener;
        if (listener != null) {
            listener.onLifecycleEvent(event);
        }
    }

    @Override
    public final void seekTo(long millSeconds) {
        // seekTo and seekToAccurate both pass accurate as true.
        seekWithDelay(millSeconds, true);
    }

    @Override
    public void seekToAccurate(long millSeconds) {
        seekWithDelay(millSeconds, true);
    }

    public void disableAutoPlay() {
        // suspend answers with a Boolean: null ends here, false also turns auto-play off, and true
        // needs nothing more.
        Boolean suspended = playerRef.suspend(this);
        if (suspended == null) {
            return;
        }
        if (!suspended) {
            if (playerRef.isOwnedBy(this)) {
                playerRef.player.setAutoPlay(false);
            }
        }
    }

    public final void detachView(View view) {
        // A null view or one without a ViewGroup parent is left alone.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void resumePlayback() {
        Boolean resumed;
        if (!playerRef.isOwnedBy(this)) {
            resumed = null;
        } else {
            // resume() answers with a Boolean: null or a non-owner does nothing, false turns
            // auto-play on, and true needs nothing more.
            resumed = playerRef.player.resume();
        }
        if (resumed == null) {
            return;
        }
        if (!resumed) {
            if (playerRef.isOwnedBy(this)) {
                playerRef.player.setAutoPlay(true);
            }
        }
    }

    public void seekPlayer(long millSeconds, boolean accurate) {
        // A direct seek for the owner; SeekScheduler also calls this for each throttled seek.
        if (playerRef.isOwnedBy(this)) {
            playerRef.player.seekTo(millSeconds, accurate);
        }
    }

    // Seeks directly when the session allows it, otherwise throttles through the scheduler
    public final void seekWithDelay(long millSeconds, boolean accurate) {
        // SSP players take every seek themselves; the others are throttled.
        if (SingletonPlayerManager.isSspPlayer(playerRef.tag)) {
            seekPlayer(millSeconds, accurate);
        } else {
            seekScheduler.requestSeek(millSeconds);
        }
    }

    public void setMediaItem(MediaSegment mediaItem) {
        T config = this.config;
        List<MediaSegment> mediaList = config.mediaList;
        // An existing list is cleared in place, not replaced, and the item is added only when its
        // id is non-empty, so the list ends with zero or one items.
        if (mediaList == null) {
            config.mediaList = new ArrayList<>();
        } else {
            mediaList.clear();
        }
        if (mediaItem != null && !TextUtils.isEmpty(mediaItem.id)) {
            config.mediaList.add(mediaItem);
        }
    }

    public void setMediaList(List<MediaSegment> mediaList) {
        T config = this.config;
        if (mediaList == null) {
            // Null is turned into an empty list so later reads of config.mediaList never see null.
            config.mediaList = new ArrayList<>();
        } else {
            config.mediaList = mediaList;
        }
    }
}
