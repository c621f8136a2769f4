package com.dalveren.sz.player.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaSegment;
import com.dalveren.sz.player.config.PlayerConfig;
import com.dalveren.sz.player.render.RenderFactory;
import com.dalveren.sz.player.render.RenderTarget;
import com.dalveren.videorecorder.audioprocessor.SszAudioProducerData;
import com.dalveren.videorecorder.videoengine.renderable.SSZRenderAbleInfo;

import java.util.List;

/**
 * A view that hosts a render view and drives the playback engine its factory makes.
 * Play states: -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed,
 * 6 buffering, 7 buffered. Engine events are handled in dealPlayEvent and passed on to
 * playerEventListener; state changes go to stateChangeListener.
 */
public class PlayerView2<T extends BasePlayer> extends FrameLayout implements BasePlayer.PlayerListener {

    /** Receives the play events (codes as in BasePlayer.PlayerListener) and the periodic net stats. */
    public interface PlayEventListener {
        void onPlayEvent(int event, Bundle param);

        void onNetStatus(Bundle status);
    }

    public interface StateChangeListener {
        void onPlayStateChanged(int playState);
    }

    public PlayerConfig mConfiguration = new PlayerConfig();
    public T mMediaPlayer;
    public RenderTarget renderView;
    /** Set by a subclass to override the config's factories. */
    public RenderFactory renderViewFactory;
    public PlayerFactory playerFactory;
    public PlayEventListener playerEventListener;
    public StateChangeListener stateChangeListener;
    public int playState = 0;
    public boolean autoPlay = true;
    public boolean mute = false;
    public boolean buffering = false;

    public PlayerView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPlayerEventListener(PlayEventListener listener) {
        playerEventListener = listener;
    }

    public void setStateChangeListener(StateChangeListener listener) {
        stateChangeListener = listener;
    }

    // ---- configuration ----

    public void setupConfiguration(PlayerConfig config) {
        mConfiguration = config;
        autoPlay = config.autoPlay;
        if (mMediaPlayer != null) {
            applyPlayer(mMediaPlayer, config);
        }
        if (renderView != null) {
            applyRenderView(renderView, config);
        }
    }

    /** Pushes the config's looping and video volume to the engine. */
    public void applyPlayer(T player, PlayerConfig config) {
        player.setLooping(config.looping);
        player.setVolume(mute ? 0F : config.getTrackVolume(PlayerConfig.TRACK_VIDEO));
    }

    public void applyRenderView(RenderTarget view, PlayerConfig config) {
        view.setEffectInfo(config.overlayRenderable);
        view.setRenderMode(config.renderMode);
    }

    /** Engine options set before initPlayer. */
    public void setInitOptions() {
    }

    /** Engine options set after initPlayer. */
    public void setOptions() {
    }

    // ---- state machine ----

    public boolean isInPlaybackState() {
        return mMediaPlayer != null && playState != -1 && playState != 0 && playState != 1 && playState != 5;
    }

    public void setPlayState(int state) {
        playState = state;
        if (stateChangeListener != null) {
            stateChangeListener.onPlayStateChanged(state);
        }
    }

    /** Makes a fresh engine for the configured source, binds it to the render view and prepares it. */
    @SuppressWarnings("unchecked")
    public void startPlay() {
        releasePlayer();
        PlayerFactory factory = playerFactory != null ? playerFactory : mConfiguration.playerFactory;
        if (factory == null) {
            setPlayState(-1);
            return;
        }
        mMediaPlayer = (T) factory.createPlayer(getContext(), mConfiguration);
        mMediaPlayer.setPlayerListener(this);
        setInitOptions();
        mMediaPlayer.initPlayer();
        setOptions();
        addRenderView();
        applyPlayer(mMediaPlayer, mConfiguration);
        if (preparedSource()) {
            startPrepare();
        }
    }

    private void addRenderView() {
        if (renderView == null) {
            RenderFactory factory = renderViewFactory != null ? renderViewFactory : mConfiguration.renderFactory;
            if (factory == null) {
                return;
            }
            renderView = factory.createRenderView(getContext());
            renderView.setPlayEventListener(this);
            addView(renderView.getView(), 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            applyRenderView(renderView, mConfiguration);
        }
        renderView.setPlayer(mMediaPlayer);
    }

    /** Hands the current media to the engine; false leaves it unprepared. */
    public boolean preparedSource() {
        MediaSegment media = getMediaSource();
        if (media == null || TextUtils.isEmpty(media.id)) {
            return false;
        }
        mMediaPlayer.setDataSource(media.id);
        return true;
    }

    public void startPrepare() {
        setPlayState(1);
        mMediaPlayer.prepareAsync();
        mMediaPlayer.setPlayWhenReady(autoPlay);
        if (mConfiguration.startPosition > 0) {
            mMediaPlayer.seekTo(mConfiguration.startPosition, true);
        }
    }

    /** Reloads the configured media: a new engine when there is none, else the current one re-prepared. */
    public void updateMediaSource() {
        if (mMediaPlayer == null) {
            startPlay();
        } else if (preparedSource()) {
            startPrepare();
        }
    }

    public MediaSegment getMediaSource() {
        List<MediaSegment> list = mConfiguration.getMediaList();
        int index = mConfiguration.startIndex;
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    // ---- events ----

    @Override
    public void onPlayEvent(int event, Bundle param) {
        dealPlayEvent(event, param);
    }

    public void dealPlayEvent(int event, Bundle param) {
        switch (event) {
            case 3902:
                setPlayState(2);
                break;
            case 2004:
                setPlayState(3);
                break;
            case 2007:
                buffering = true;
                setPlayState(6);
                break;
            case 2014:
                buffering = false;
                setPlayState(7);
                break;
        }
        if (playerEventListener != null) {
            playerEventListener.onPlayEvent(event, param);
        }
    }

    public void onNetStatus(Bundle status) {
        if (playerEventListener != null) {
            playerEventListener.onNetStatus(status);
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int rotation) {
        if (renderView != null) {
            renderView.setVideoSize(width, height, rotation);
        }
    }

    @Override
    public void onRenderSizeChange(int width, int height) {
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_WIDTH", width);
        bundle.putInt("KEY_HEIGHT", height);
        bundle.putInt("KEY_ROTATION", 0);
        onPlayEvent(3915, bundle);
    }

    @Override
    public void onPlayStart() {
        setPlayState(3);
    }

    @Override
    public void onPlayEnd() {
        setPlayState(5);
    }

    @Override
    public void onError() {
        setPlayState(-1);
    }

    /** Called once release() has let the engine and render view go. */
    public void onReleased() {
    }

    /** Command 11 resets the view to idle; others are for subclasses and give null here. */
    public Object exeCommand(int cmd, Object... data) {
        if (cmd == 11) {
            stop();
        }
        return null;
    }

    // ---- controls ----

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** Starts from idle, error or end; otherwise resumes the current engine. */
    public void start() {
        autoPlay = true;
        if (mMediaPlayer == null || playState == 0 || playState == -1) {
            startPlay();
        } else if (playState == 5) {
            mMediaPlayer.seekTo(0, true);
            mMediaPlayer.start();
            setPlayState(3);
        } else if (isInPlaybackState()) {
            mMediaPlayer.start();
            setPlayState(3);
        } else {
            mMediaPlayer.setPlayWhenReady(true);
        }
    }

    /** True when a paused engine was started again. */
    public boolean resume() {
        if (isInPlaybackState() && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.resume();
            setPlayState(3);
            return true;
        }
        return false;
    }

    /** True when a playing engine was paused. */
    public boolean pause() {
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            setPlayState(4);
            return true;
        }
        return false;
    }

    public boolean isReadyToPause() {
        return isInPlaybackState();
    }

    public void seekTo(long position, boolean accurate) {
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(position, accurate);
        }
    }

    /** Stops the engine and lets it go; the next start() makes a new one. */
    public void stop() {
        releasePlayer();
        setPlayState(0);
    }

    public void release() {
        releasePlayer();
        if (renderView != null) {
            removeView(renderView.getView());
            renderView.release();
            renderView = null;
        }
        setPlayState(0);
        onReleased();
    }

    private void releasePlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.setPlayerListener(null);
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        buffering = false;
    }

    public long getCurrentPosition() {
        return mMediaPlayer != null ? mMediaPlayer.getCurrentPosition() : 0L;
    }

    public long getCurrentPositionUs() {
        return mMediaPlayer != null ? mMediaPlayer.getCurrentPositionUs() : 0L;
    }

    public long getDuration() {
        return mMediaPlayer != null ? mMediaPlayer.getDuration() : 0L;
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    public boolean isBuffering() {
        return buffering;
    }

    public void setLooping(boolean looping) {
        mConfiguration.looping = looping;
        if (mMediaPlayer != null) {
            mMediaPlayer.setLooping(looping);
        }
    }

    public void setRenderMode(int mode) {
        if (renderView != null) {
            renderView.setRenderMode(mode);
        }
    }

    /** Only the video track plays through the base engine; other tracks are kept in the config. */
    public void setVolume(String track, float volume) {
        if (track == null) {
            return;
        }
        mConfiguration.trackVolumes.put(track, volume);
        if (mMediaPlayer != null && !mute && PlayerConfig.TRACK_VIDEO.equals(track)) {
            mMediaPlayer.setVolume(volume);
        }
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(mute ? 0F : mConfiguration.getTrackVolume(PlayerConfig.TRACK_VIDEO));
        }
    }

    /** The base engine has no voice effects; mixing players apply them. */
    public void setVoiceEffect(int type) {
    }

    public void setEffectInfo(SSZRenderAbleInfo renderInfo) {
        if (renderView != null) {
            renderView.setEffectInfo(renderInfo);
        }
    }

    public Bitmap snapshot() {
        return renderView != null ? renderView.captureBitmap() : null;
    }

    // ---- window and lifecycle, for engines that follow them ----

    public void notifyWindowFocusChanged(boolean hasFocus) {
    }

    public void notifyOnPause() {
    }

    public void notifyOnResume() {
    }

    // ---- audio tracks, kept in the config for the players that mix them ----

    public void addVoiceOverData(SszAudioProducerData data) {
        if (data != null) {
            mConfiguration.audioProcessors.add(data);
        }
    }

    public void removeVoiceOverData(SszAudioProducerData data) {
        mConfiguration.audioProcessors.remove(data);
    }

    public void setVoiceOverList(List<SszAudioProducerData> list) {
        mConfiguration.audioProcessors.clear();
        if (list != null) {
            mConfiguration.audioProcessors.addAll(list);
        }
    }

    public void setBGM(SszAudioProducerData bgm) {
        mConfiguration.audioProcessor = bgm;
    }
}
