/*
 * Adapts an ExoPlayer instance to the BasePlayer interface, forwarding playback commands to it and
 * turning its callbacks into PlayerListener events. initPlayer must run first: it creates the
 * player and the URL source and registers this object as a listener. Until then most commands
 * return quietly. The expected order is initPlayer, setDataSource, prepareAsync; startOnReady then
 * makes the first ready or prepared notification also fire onPlayStart once. release detaches the
 * listeners, hands the player to a background task and resets the flags, so initPlayer must run
 * again before reuse.
 */
package com.dalveren.sz.exoplayer;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import bolts.Task;

import com.ixtefen.cropimage.library.Md5Util2;
import com.google.android.exoplayer2.e0;
import com.google.android.exoplayer2.n0;
import com.google.android.exoplayer2.p;
import com.google.android.exoplayer2.t0;
import com.google.android.exoplayer2.u;
import com.google.android.exoplayer2.upstream.h;
import com.google.android.exoplayer2.upstream.s;
import com.google.android.exoplayer2.util.m;
import com.google.android.exoplayer2.v0;
import com.google.android.exoplayer2.video.n;
import com.google.android.exoplayer2.video.q;
import com.google.android.exoplayer2.w;
import com.google.android.exoplayer2.x;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.player.base.BasePlayer;

public class ExoMediaPlayer extends BasePlayer implements n0.a, q {

    public MediaSourceProvider urlSource;

    /**
     * Null before initPlayer and after release. In that case commands do nothing and getters
     * return 0 or false.
     */
    public v0 player = null;
    public Handler mainHandler;
    /**
     * Last state seen by the state callback. It starts at 1 and is reset to 1 on release, so a new
     * player reporting the same state is not filtered out as a repeat.
     */
    public int playbackState = 1;
    public boolean buffering = false;
    /**
     * Set by prepareAsync. It is cleared after onPlayStart fires once, from either notifyPrepared
     * or the first state 3 callback.
     */
    public boolean startOnReady = false;
    /**
     * Holds a frame metadata listener that was set before the player existed, for initPlayer to
     * attach.
     */
    public n pendingVideoListener = null;
    public Context context;

    public ExoMediaPlayer(Context context) {
        this.context = context.getApplicationContext();
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Scales the width by the pixel aspect ratio before reporting it. For example, width 720 with
     * ratio 1.333 gives 959 after truncation to int. Height and rotation are passed through
     * unchanged.
     */
    @Override
    public void a(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        if (listener != null) {
            listener.onVideoSizeChanged((int) ((width) * pixelWidthHeightRatio), height, unappliedRotationDegrees);
            Bundle bundle = new Bundle();
            bundle.putInt("KEY_WIDTH", (int) ((width) * pixelWidthHeightRatio));
            bundle.putInt("KEY_HEIGHT", height);
            bundle.putInt("KEY_ROTATION", unappliedRotationDegrees);
            listener.onPlayEvent(3912, bundle);
        }
    }

    @Override
    public void stop() {
        if (player != null) {
            player.H();
        }
    }

    @Override
    public void prepareAsync() {
        if (player == null) {
            return;
        }
        MediaUtils.logInfo("ExoMediaPlayer", "prepareAsync");
        // The source is built from the URL given to setDataSource most recently.
        com.google.android.exoplayer2.source.u mediaSource = urlSource.createMediaSource();
        player.J(mediaSource, true, true);
        // Makes the next state 3 callback or notifyPrepared call also fire onPlayStart.
        startOnReady = true;
    }

    @Override
    public void release() {
        // The background task receives the player reference before the field is cleared. The
        // listener removals below mirror the registrations made in initPlayer.
        if (player != null) {
            Task.callInBackground(new PlayerReleaseTask(player));
            player.W();
            player.c.h(this);
            player.f_3.remove(this);
            player = null;
        }
        buffering = false;
        startOnReady = false;
        playbackState = 1;
    }

    /**
     * startOnReady is cleared even when no listener is set, so a later state 3 will not fire
     * onPlayStart.
     */
    @Override
    public void notifyPrepared() {
        if (listener != null) {
            listener.onPlayEvent(3902, null);
            if (startOnReady) {
                if (listener != null) {
                    listener.onPlayStart();
                }
            }
        }
        startOnReady = false;
    }

    @Override
    public void setPlayWhenReady(boolean b) {
        if (player == null) {
            return;
        }
        player.j(b);
    }

    @Override
    public void pause() {
        if (player == null) {
            return;
        }
        player.j(false);
    }

    @Override
    public void resume() {
        if (player == null) {
            return;
        }
        player.j(true);
    }

    @Override
    public void setVolume(float volume) {
        if (player != null) {
            player.T(volume);
        }
    }

    @Override
    public void setLooping(boolean looping) {
        // Has no effect before initPlayer, and the flag is not kept for a player created later.
        if (player != null) {
            int repeatMode = looping ? 2 : 0;
            player.W();
            player.c.y(repeatMode);
        }
    }

    @Override
    public void seekTo(long time, boolean accurate) {
        if (player != null) {
            player.t(player.i(), time);
        }
    }

    @Override
    public long getCurrentPosition() {
        if (player != null) {
            // Negative positions are clamped to 0.
            return Math.max(player.getCurrentPosition(), 0);
        }
        return 0;
    }

    @Override
    public long getCurrentPositionUs() {
        if (player != null) {
            // The position is multiplied by 1000, so 1500 becomes 1500000.
            return Math.max(player.getCurrentPosition(), 0) * 1000;
        }
        return 0;
    }

    @Override
    public long getDuration() {
        if (player != null) {
            return player.getDuration();
        }
        return 0;
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.E();
    }

    @Override
    public boolean isBuffering() {
        // Reports the flag maintained by the state callback, and false once the player is gone.
        return player != null && buffering;
    }

    @Override
    public void setSurface(Object surface) {
        if (player != null) {
            player.P((Surface) surface);
        }
    }

    /**
     * A listener set before initPlayer is stored and attached there. Only the most recent one is
     * kept.
     */
    @Override
    public void setVideoFrameMetadataListener(n render) {
        if (player != null) {
            player.O(render);
        } else {
            pendingVideoListener = render;
        }
    }

    @Override
    public void setDataSource(String url) {
        urlSource.setUrl(url);
    }

    /**
     * Forwards the boolean as KEY_ISPLAYING with play event 3911.
     */
    @Override
    public void F(boolean isStart) {
        if (listener != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("KEY_ISPLAYING", isStart);
            listener.onPlayEvent(3911, bundle);
        }
    }

    /**
     * Builds the player from the overridable factory methods and registers the listeners. It then
     * makes the same call setPlayWhenReady makes, with true.
     */
    @Override
    public void initPlayer() {
        MediaUtils.logInfo("ExoMediaPlayer", "initPlayer");

        player = Md5Util2.createPlayerWithComponents(context,
                createRenderersFactory(),
                new com.google.android.exoplayer2.trackselection.d(),
                createLoadControl(),
                null,
                createDataSourceFactory(),
                new com.google.android.exoplayer2.analytics.a.a_2(),
                getPlaybackLooper());
        // The URL source must exist before setDataSource or prepareAsync is called.
        urlSource = createUrlSource();

        // 注册分析监听
        m analyticsListener = new m(new com.google.android.exoplayer2.trackselection.d());
        player.W();
        player.m.a.add(analyticsListener);

        // 注册播放器事件监听与视频监听
        player.W();
        player.c.h.addIfAbsent(new p.a(this));
        player.f_3.add(this);
        player.j(true);

        // Attaches a frame metadata listener that arrived before the player existed.
        if (pendingVideoListener != null) {
            player.O(pendingVideoListener);
        }
    }

    public h createDataSourceFactory() {
        return new s.a(context).a();
    }

    /**
     * 构造播放节点
     */
    public t0 createRenderersFactory() {
        return new w(context);
    }

    /**
     * 构造播放任务队列所在线程
     * 默认线程：MainHandler线程
     */
    public Looper getPlaybackLooper() {
        return mainHandler.getLooper();
    }

    public e0 createLoadControl() {
        return new u();
    }

    /**
     * 构造MediaSource
     * 默认使用 ExoUrlSource
     */
    public MediaSourceProvider createUrlSource() {
        return new ExoUrlSource(context);
    }

    /**
     * Acts only when the state differs from the last one, so a repeated report of the same state
     * sends nothing. State 2 sets buffering and state 4 reports the end. State 3 ends a buffering
     * spell, reports 2004 when playWhenReady is true, and fires onPlayStart once if startOnReady
     * is set. For example, states 2 then 3 with playWhenReady send events 2007, 2014 and 2004.
     */
    @Override
    public void z(boolean playWhenReady, int state) {
        PlayerListener listener = this.listener;
        if (playbackState != state) {
            playbackState = state;
            switch (state) {
                case 2:
                    if (listener != null) {
                        listener.onPlayEvent(2007, null);
                    }
                    buffering = true;
                    break;
                case 4:
                    if (listener != null) {
                        listener.onPlayEnd();
                    }
                    break;
                case 3:
                    if (buffering) {
                        if (listener != null) {
                            listener.onPlayEvent(2014, null);
                        }
                        buffering = false;
                    }
                    if (playWhenReady) {
                        if (listener != null) {
                            listener.onPlayEvent(2004, null);
                        }
                    }
                    if (startOnReady) {
                        if (listener != null) {
                            listener.onPlayStart();
                        }
                        startOnReady = false;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Notifies the listener and prints the error. Playback state and flags are left unchanged.
     */
    @Override
    public void u(x error) {
        if (listener != null) {
            listener.onError();
        }
        error.printStackTrace();
    }
}
