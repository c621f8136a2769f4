/*
 * A FrameLayout that shows a player's video through one of three render targets, chosen by a
 * layout attribute, plus a buffering indicator from its inflated layout. setPlayer moves
 * componentListener from the old player to the new one, builds or reuses the render target, and
 * hands that target the video component. The listener then forwards video sizes to the target and
 * refreshes the indicator. Effects set before any target exists are queued and applied when
 * setPlayer creates one. Touch and key events take effect only while a player is set.
 */
package com.dalveren.sz.mediaplayer.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.n0;
import com.google.android.exoplayer2.source.e0;
import com.google.android.exoplayer2.text.k;
import com.google.android.exoplayer2.v0;
import com.google.android.exoplayer2.video.q;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediaplayer.PlayerAttrs;
import com.dalveren.sz.mediaplayer.contracts.PlayerEventListener;
import com.dalveren.videorecorder.videoengine.renderable.SSZRenderAbleInfo;

import java.util.ArrayList;
import java.util.List;

public class SSZMediaVideoPlayerView extends FrameLayout {
  public static final int DEFAULT_EXTRA = 0;
  /**
   * Last size reported to componentListener, with the width scaled by the pixel ratio.
   */
  public int videoWidth;
  public int videoHeight;
  public n0 player;
  public PlayerRenderTarget videoRenderer;
  /**
   * Effects received while videoRenderer is null; applyPendingEffects passes them to the target in
   * arrival order.
   */
  public List<SSZRenderAbleInfo> pendingEffects = new ArrayList<>();
  public final ComponentListener componentListener = new ComponentListener();
  public CharSequence customErrorMessage;
  /**
   * Chooses the render target in setPlayer. It defaults to SHADER_TEXTURE_VIEW unless the layout
   * attribute at index 1 names another.
   */
  public int surfaceType = SHADER_TEXTURE_VIEW;
  public boolean touchControllable;
  public boolean bufferingIndicatorEnabled;
  public SSZMediaProgressbar bufferingView;
  /**
   * Starts as SHOW_BUFFERING_ALWAYS, and with that value updateBufferingVisibility never consults
   * c().
   */
  public int bufferingMode;
  /**
   * True between an ACTION_DOWN and the ACTION_UP that turns it into a click.
   */
  public boolean touchPressed;
  private static final int DEFAULT_RENDER_VIEW = 1;
  private static final int SHADER_TEXTURE_VIEW = 2;
  private static final int SHADER_SURFACE_VIEW = 3;
  private static final int STATE_BUFFERING = 2;
  private static final int SHOW_BUFFERING_WHEN_PLAYING = 1;
  private static final int SHOW_BUFFERING_ALWAYS = 2;

  public SSZMediaVideoPlayerView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    if (attrs != null) {
      Resources.Theme theme = context.getTheme();
      // Indices 1, 3 and 2 of PlayerAttrs.attrIds give surface type, touch control and the
      // buffering indicator. A failed read keeps the defaults for the values not yet read, and the
      // array is recycled either way.
      TypedArray a = theme.obtainStyledAttributes(attrs, PlayerAttrs.attrIds, 0, 0);
      try {
        surfaceType = a.getInt(1, surfaceType);
        touchControllable = a.getBoolean(3, touchControllable);
        bufferingIndicatorEnabled =
            a.getBoolean(2, bufferingIndicatorEnabled);
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        a.recycle();
      }
    }
    LayoutInflater.from(context).inflate(R.layout.shopee_mediaplayer_view, this);
    setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
    bufferingView = findViewById(R.id.videoplayer_buffering);
    bufferingMode = SHOW_BUFFERING_ALWAYS;
  }

  /**
   * Needs videoRenderer to be set. Each queued effect goes to it, then the queue is emptied.
   */
  public final void applyPendingEffects() {
    if (pendingEffects != null && pendingEffects.size() > 0) {
      for (int i = 0; i < pendingEffects.size(); ++i) {
        videoRenderer.setEffectInfo(pendingEffects.get(i));
      }
      pendingEffects.clear();
    }
  }

  public final void updateTrackInfo() {}

  public void setCustomErrorMessage(CharSequence message) {
    customErrorMessage = message;
  }

  /**
   * With a target present the new effect is applied first and any queued ones after it.
   */
  public void setEffect(SSZRenderAbleInfo info) {
    if (videoRenderer != null) {
      videoRenderer.setEffectInfo(info);
      applyPendingEffects();
    } else {
      pendingEffects.add(info);
    }
  }

  public void setPlayer(n0 player) {
    // The caller must be on the main thread, and a non-null player's p() must be the main looper.
    AppKitTools.checkState(Looper.myLooper() == Looper.getMainLooper());
    AppKitTools.checkArgument(
        player == null || player.p() == Looper.getMainLooper());
    // Setting the same player again returns before any listener is moved, so componentListener is
    // not added to it twice.
    if (this.player == player) {
      return;
    }
    // componentListener is removed from the old player and from its components' f_3 and h lists
    // before the new player is stored.
    if (this.player != null) {
      this.player.h(componentListener);
      n0.c oldVideoComponent = this.player.k();
      if (oldVideoComponent != null) {
        ((v0) oldVideoComponent).f_3.remove(componentListener);
      }
      n0.b oldTextComponent = this.player.s();
      if (oldTextComponent != null) {
        ((v0) oldTextComponent).h.remove(componentListener);
      }
    }
    this.player = player;
    updateBufferingVisibility();
    updateTrackInfo();
    if (player != null) {
      n0.c newVideoComponent = player.k();
      if (newVideoComponent != null) {
        // SHADER_TEXTURE_VIEW builds a new AspectTextureView on every call and removes the
        // previous target's view; the other two types keep any target that already exists.
        if (surfaceType == SHADER_TEXTURE_VIEW) {
          if (videoRenderer != null) {
            removeView(videoRenderer.getView());
          }
          videoRenderer = new AspectTextureView(getContext());
          android.widget.FrameLayout.LayoutParams child =
              new android.widget.FrameLayout.LayoutParams(
                  ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
          // Index 0 puts the video beneath the inflated children, such as the buffering view.
          addView(videoRenderer.getView(), 0, child);
        } else if (surfaceType == DEFAULT_RENDER_VIEW) {
          if (videoRenderer == null) {
            videoRenderer = new DefaultRenderView(getContext());
            android.widget.FrameLayout.LayoutParams child =
                new android.widget.FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(videoRenderer.getView(), 0, child);
          }
        } else if (surfaceType == SHADER_SURFACE_VIEW && videoRenderer == null) {
          videoRenderer = new PlayerSurfaceView(getContext());
          android.widget.FrameLayout.LayoutParams child =
              new android.widget.FrameLayout.LayoutParams(
                  LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
          addView(videoRenderer.getView(), 0, child);
        }
        // Queued effects reach the target before it receives the video component.
        applyPendingEffects();
        videoRenderer.setPlayer(newVideoComponent);
        ((v0) newVideoComponent).f_3.add(componentListener);
      }
      n0.b newTextComponent = player.s();
      if (newTextComponent != null) {
        ((v0) newTextComponent).h.add(componentListener);
      }
      player.v(componentListener);
    }
  }

  public void setPlayerListener(PlayerEventListener playerListener) {
    if (videoRenderer != null) {
      videoRenderer.setPlayerListener(playerListener);
    }
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    boolean handled;
    // Key events go to children only when a player exists and its e() returns true; otherwise they
    // are reported as unhandled.
    if (player != null && player.e()) {
      handled = super.dispatchKeyEvent(event);
    } else {
      handled = false;
    }
    return handled;
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    // A press is consumed and recorded, and the next ACTION_UP after it becomes a performClick.
    // Without a player or touch control every event returns false.
    if (player != null && touchControllable) {
      switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
          touchPressed = true;
          return true;
        case MotionEvent.ACTION_UP:
          if (touchPressed) {
            touchPressed = false;
            performClick();
            return true;
          }
          break;
        default:
      }
    }
    return false;
  }

  @Override
  public boolean onTrackballEvent(MotionEvent ev) {
    return touchControllable && (player != null);
  }

  @Override
  public boolean performClick() {
    return super.performClick();
  }

  public final void updateBufferingVisibility() {
    if (bufferingView != null && bufferingIndicatorEnabled) {
      // The indicator is visible only when d() equals STATE_BUFFERING, and in
      // SHOW_BUFFERING_WHEN_PLAYING mode c() must also be true. For example, d() of 2 in
      // SHOW_BUFFERING_ALWAYS mode shows it, and any other state sets it GONE.
      boolean bufferingVisible =
          player != null
              && player.d() == STATE_BUFFERING
              && (bufferingMode == SHOW_BUFFERING_ALWAYS
                  || (bufferingMode == SHOW_BUFFERING_WHEN_PLAYING
                      && player.c()));
      bufferingView.setVisibility(bufferingVisible ? VISIBLE : GONE);
    }
  }

  public void setRenderMode(int mode) {
    if (videoRenderer != null) {
      videoRenderer.setRenderMode(mode);
    }
  }

  public void setRenderRotation(int rotation) {
    if (videoRenderer != null) {
      videoRenderer.setRenderRotation(rotation);
    }
  }

  @Override
  public void setVisibility(int visibility){
    super.setVisibility(visibility);
    // The render target's view gets the same visibility as this layout.
    if (videoRenderer != null && videoRenderer instanceof View){
      View view = (View) videoRenderer;
      if (view != null) {
        view.setVisibility(visibility);
      }
    }
  }

  /**
   * A single object passed to the player, the video component and the text component. Only z and a
   * change state here; o calls updateTrackInfo, which is empty.
   */
  public final class ComponentListener
      implements n0.a, k, q, OnLayoutChangeListener {
    public ComponentListener() {}

    @Override
    public void j() {}

    @Override
    public void z(boolean playWhenReady, int playbackState) {
      updateBufferingVisibility();
    }

    @Override
    public void o(e0 tracksGroups, com.google.android.exoplayer2.trackselection.j track) {
      updateTrackInfo();
    }

    @Override
    public void a(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
      // The width is scaled by the pixel ratio and truncated, so 1440 with ratio 0.75 gives 1080
      // and a 1440x1080 stream is passed on as 1080x1080 with its unapplied rotation.
      videoWidth = (int) (width * pixelWidthHeightRatio);
      videoHeight = height;
      int videoSurfaceWidth = videoWidth;
      int videoSurfaceHeight = videoHeight;
      if (videoRenderer != null) {
        videoRenderer.setVideoSize(videoSurfaceWidth, videoSurfaceHeight, unappliedRotationDegrees);
      }
    }

    @Override
    public void onLayoutChange(
        View view,
        int left,
        int top,
        int right,
        int bottom,
        int oldLeft,
        int oldTop,
        int oldRight,
        int oldBottom) {}

    @Override
    public void k(List<com.google.android.exoplayer2.text.b> cues) {}

    @Override
    public void r(int i) {

    }
  }
}
