/*
 * Lets a floating view be dragged across the screen and snapped to the nearer side edge when
 * released. Each move computes a new top-left from the finger's raw position minus the offset it
 * first touched, clamps it to the presenter's visibleBounds, and hands it to the host window. On
 * release, the drag distance decides whether the gesture was a drag or a tap, and the view's X is
 * snapped to the left or right bound. The position listener must be a ChatBot so its presenter can
 * be reached.
 */
package com.dalveren.sz.chatbot.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalveren.sz.chatbot.ChatBot;
import com.dalveren.sz.chatbot.ChatWindow;
import com.dalveren.sz.chatbot.presenter.ChatPresenter;

public class DraggableFloatLayout extends ConstraintLayout {

  /**
   * These hold the touch point inside the view at ACTION_DOWN, which is used as the drag offset.
   */
  public float touchDownX;
  public float touchDownY;
  /**
   * These hold the screen coordinates at ACTION_DOWN, which are used to measure total travel on
   * release.
   */
  public float rawDownX;
  public float rawDownY;
  /**
   * Reset on every down and set only on up, so it stays false while moving; this keeps the default
   * click handling alive until the finger lifts.
   */
  public boolean moved;

  public FloatPositionListener positionListener;

  /**
   * When true, the status bar height is taken off raw Y so the positions match a window laid out
   * below the status bar.
   */
  public boolean useStatusBarHeight = false;
  public int statusBarHeight;

  public DraggableFloatLayout(Context context,
      AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // If the system dimension is not found, statusBarHeight stays 0 and the Y shift has no effect.
    int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen",
        "android");
    if (resourceId > 0) {
      statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // The view is not attached to a window, so there is nothing to move; default handling applies.
    if (getWindowToken() == null) {
      return super.onTouchEvent(event);
    }
    int action = event.getAction();
    int x = (int) event.getRawX();
    int y = (int) event.getRawY() + (useStatusBarHeight ? -statusBarHeight : 0);
    switch (action) {
      case MotionEvent.ACTION_DOWN: {
        touchDownX = event.getX();
        touchDownY = event.getY();
        rawDownX = event.getRawX();
        rawDownY = event.getRawY();
        moved = false;
        break;
      }
      case MotionEvent.ACTION_MOVE: {
        // The touched point stays under the finger. For example, a finger at raw X 300 that first
        // touched 20px into the view gives newX 280.
        int newX = (int) (x - touchDownX);
        int newY = (int) (y - touchDownY);
        // Despite their names, these are the proposed right and bottom edges.
        int newWidth = newX + getWidth();
        int newHeight = newY + getHeight();
        if (positionListener != null) {
          ChatPresenter presenter = ((ChatBot) positionListener).presenter;
          if (presenter != null) {
            // Keep the view inside the visible bounds
            if (newX < presenter.visibleBounds.left) {
              newX = presenter.visibleBounds.left;
            } else if (newWidth > presenter.visibleBounds.right) {
              // Right-edge clamp example: with right 1080, width 200 and newX 950, the right edge
              // 1150 is too far, so newX becomes 1080 - 200 = 880.
              newX = presenter.visibleBounds.right - (newWidth - newX);
            }

            if (newY < presenter.visibleBounds.top) {
              newY = presenter.visibleBounds.top;
            } else if (newHeight > presenter.visibleBounds.bottom) {
              newY = presenter.visibleBounds.bottom - (newHeight - newY);
            }
            ChatWindow host = presenter.host;
            if (host != null) {
              host.updatePosition(newX, newY);
            }
          }
        }
        break;
      }
      case MotionEvent.ACTION_UP: {
        float endX = event.getRawX();
        float endY = event.getRawY();
        // This is the straight-line distance between the down and up points in screen pixels.
        double moveX = Math.sqrt(Math.pow(Math.abs(endX - rawDownX), 2)
            + Math.pow(Math.abs(endY - rawDownY), 2));
        int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // Travel shorter than the system touch slop counts as a tap, so the default handling can
        // still fire a click.
        moved = moveX >= touchSlop;
        // Raw minus local X gives the view's left edge in screen pixels.
        int centerX = (int) (event.getRawX() - event.getX());
        if (positionListener != null) {
          int width = getWidth();
          ChatPresenter presenter = ((ChatBot) positionListener).presenter;
          if (presenter != null) {
            // Snap to the nearer horizontal edge
            int fx;
            // The view's midpoint is compared with the bounds' midpoint. With bounds 0 to 1080,
            // width 200 and left 500, the midpoint 600 is at least 540, so the view snaps to 880.
            if (centerX + width / 2
                < (presenter.visibleBounds.left + presenter.visibleBounds.right) / 2) {
              fx = presenter.visibleBounds.left;
            } else {
              fx = presenter.visibleBounds.right - width;
            }
            ChatWindow host = presenter.host;
            if (host != null) {
              host.updateX(fx);
            }
          }
        }
        break;
      }
    }
    // Once moved is true the up event is consumed here and super never sees it, so a drag does not
    // also count as a click on the bubble.
    return moved || super.onTouchEvent(event);
  }

  public void setFloatViewPostionChangeListener(
      FloatPositionListener floatViewPostionChangeListener) {
    this.positionListener = floatViewPostionChangeListener;
  }

  public void setUseStatusBarHeight(boolean useStatusBarHeight) {
    this.useStatusBarHeight = useStatusBarHeight;
  }

  /**
   * An empty marker type; implementations are cast to ChatBot to reach the presenter.
   */
  public interface FloatPositionListener {
  }
}
