/*
 * Hosts the camera preview view at full size and turns touches on it into tap-to-focus and
 * pinch-to-zoom. A one-finger press stores its point in a single reused FocusTask and posts it 100
 * ms later. The task then draws the focus ring and sends the point to the capturer, scaled to 0..1
 * of the touched view. A touch with more than one pointer cancels that pending task, hides the
 * ring and feeds the event to the zoom controller's scale detector. It applies any scale other
 * than 1.0 to the camera session while the capturer is IDLE. The gesture handler must be a
 * CameraGestureHandler whose camera is a CameraCapturer, because both are cast directly.
 */
package com.dalveren.sz.mediacamera.apis;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.dalveren.sz.chatbotbase.ChatBaseUtils;
import com.dalveren.sz.mediacamera.cameras.CameraCapturer;
import com.dalveren.sz.mediacamera.contracts.camera.CameraSession;
import com.dalveren.sz.mediacamera.contracts.viewhandler.GestureHandler;
import com.dalveren.sz.mediacamera.render.CameraPreviewView;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.lang.ref.WeakReference;

public class CameraGestureLayout extends FrameLayout implements View.OnTouchListener {

  /**
   * Deferred tap-to-focus action; it holds the layout weakly, so a pending post does not keep a
   * detached layout alive, and it does nothing once the layout is gone.
   */
  public static class FocusTask implements Runnable {
    public float touchX;
    public float touchY;
    public View targetView;
    public WeakReference<CameraGestureLayout> ownerRef;

    public FocusTask(CameraGestureLayout owner) {
      this.ownerRef = new WeakReference<>(owner);
    }

    @Override
    public void run() {
      if (ownerRef == null) {
        return;
      }
      CameraGestureLayout owner = ownerRef.get();
      if (owner == null) {
        return;
      }
      owner.focusAt((int) touchX, (int) touchY);
      // The point is scaled by the touched view's size, for example a tap at x=270 on a 1080 px
      // wide view gives 0.25.
      float normalizedX = touchX / targetView.getWidth();
      float normalizedY = touchY / targetView.getHeight();
      if (owner.gestureHandler != null) {
        CameraGestureHandler cameraHandler = (CameraGestureHandler) owner.gestureHandler;
        if (cameraHandler.camera != null) {
          ((CameraCapturer) cameraHandler.camera).focusAt(null, normalizedX, normalizedY);
        }
      }
    }
  }

  public CameraPreviewView renderer;
  public FocusTask focusTask;
  public FocusRingView focusView;
  public int focusSize;
  public GestureHandler gestureHandler;

  public CameraGestureLayout(Context context) {
    this(context, null);
  }

  public CameraGestureLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    renderer = new CameraPreviewView(getContext());
    FrameLayout.LayoutParams params =
        new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    addView(renderer, params);

    focusTask = new FocusTask(this);
    setOnTouchListener(this);
  }

  public CameraPreviewView getRenderer() {
    return renderer;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // Children see the event first; the ACTION_UP reset below makes onTouch skip session.zoom
    // until zoomScale changes again.
    boolean handled = super.dispatchTouchEvent(ev);
    if (gestureHandler != null) {
      CameraGestureHandler cameraHandler = (CameraGestureHandler) gestureHandler;
      if (ev.getAction() == MotionEvent.ACTION_UP) {
        cameraHandler.zoomController.zoomScale = 1.0f;
      }
    }
    return handled;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (renderer == null) {
      return false;
    }
    // Only a single-finger press schedules focus; a second finger arriving within the 100 ms delay
    // cancels it in the multi-pointer branch below.
    if (event.getPointerCount() == 1 && event.getAction() == MotionEvent.ACTION_DOWN) {
      // The one FocusTask is shared, so a new press overwrites the coordinates of any post still
      // pending.
      FocusTask task = focusTask;
      task.targetView = v;
      task.touchX = event.getX();
      task.touchY = event.getY();
      postDelayed(focusTask, 100);
    }
    if (event.getPointerCount() > 1) {
      removeCallbacks(focusTask);
      // Negative coordinates are focusAt's signal to hide the ring instead of showing it.
      focusAt(-1, -1);
      boolean needZoom = false;
      if (null != gestureHandler) {
        CameraGestureHandler cameraModule = (CameraGestureHandler) gestureHandler;
        cameraModule.zoomController.scaleDetector.onTouchEvent(event);
        // The detector sees every multi-pointer event, but zoom is applied only when the action is
        // not ACTION_DOWN.
        needZoom = event.getAction() != MotionEvent.ACTION_DOWN;
        if (needZoom) {
          float zoom = cameraModule.zoomController.zoomScale;
          // Exactly 1.0 means no scale change since the last touch-up reset, so the session is
          // left alone.
          if (zoom != 1.0f) {
            if (null != cameraModule.camera) {
              CameraCapturer capturer = (CameraCapturer) cameraModule.camera;
              MediaUtils.logDebug("SSZCameraCapturer", "Camera handle zoom: " + zoom);
              CameraSession session = capturer.currentSession;
              // Zoom reaches the session only when one exists and the capturer is IDLE; in any
              // other state the value is dropped.
              if (session != null && capturer.state == CameraCapturer.SessionState.IDLE) {
                session.zoom(zoom);
              }
            }
          }
        }
      }
    }
    // Returning true consumes the touch, so this listener keeps getting the rest of the gesture,
    // including later pointers and ACTION_UP.
    return true;
  }

  /**
   * Shows the ring as a square of focusSize pixels centered on (x, y) and kept inside this layout,
   * or hides it when either coordinate is negative; nothing happens while renderer is null.
   */
  public void focusAt(int x, int y) {
    if (renderer != null) {
      if (x < 0 || y < 0) {
        if (focusView != null) {
          focusView.setVisibility(View.GONE);
        }
      } else {
        if (focusView == null) {
          focusView = new FocusRingView(getContext());
          focusView.setVisibility(View.VISIBLE);
          addView(focusView);
        } else {
          // Re-adding moves the ring to the last child slot, so it draws above the preview and any
          // views added after it.
          if (indexOfChild(focusView) != getChildCount() - 1) {
            removeView(focusView);
            addView(focusView);
          }
        }
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // A value of 0 means not yet computed; once set, it is cached for later calls.
        if (focusSize == 0) {
          // 70dp converted to pixels
          focusSize = (int) (getResources().getDisplayMetrics().density * 70.0f + 0.5f);
        }
        //焦点边长(pixel)
        int innerLength = (int) (1.f * focusSize);
        int addition = innerLength / 2;
        // Example with focusSize 210 on a 1080x1920 layout, tap at (50, 900): addition 105, left =
        // clamp(-55, 0, 870) = 0, top = clamp(795, 0, 1710) = 795, so the square stays fully
        // inside.
        int rectLeft = ChatBaseUtils.clamp(x - addition, 0, viewWidth - innerLength);
        int rectTop = ChatBaseUtils.clamp(y - addition, 0, viewHeight - innerLength);
        int rectRight = rectLeft + innerLength;
        int rectBottom = rectTop + innerLength;
        Rect rect = new Rect(rectLeft, rectTop, rectRight, rectBottom);
        FocusRingView ring = focusView;
        int leftPos = rect.left;
        int topPos = rect.top;
        int size = rect.right - leftPos;
        // Cancelling the pending hide and the running scale first lets a repeated tap restart the
        // show, animate and hide cycle, instead of the earlier timer hiding the new ring.
        ring.removeCallbacks(ring.hideTask);
        ring.scaleAnimation.cancel();
        ring.ringSize = size;
        FrameLayout.LayoutParams layoutParams =
            (FrameLayout.LayoutParams) ring.getLayoutParams();
        layoutParams.setMargins(leftPos, topPos, 0, 0);
        layoutParams.width = ring.ringSize;
        layoutParams.height = ring.ringSize;
        ring.setVisibility(View.VISIBLE);
        ring.requestLayout();
        ring.scaleAnimation.reset();
        ring.startAnimation(ring.scaleAnimation);
        // The ring hides 1 s after the most recent focus.
        ring.postDelayed(ring.hideTask, 1_000);
      }
    }
  }

  /**
   * The touch code casts this to CameraGestureHandler, so only that type may be passed.
   */
  public void setGestureHandler(GestureHandler gestureHandler) {
    this.gestureHandler = gestureHandler;
  }
}
