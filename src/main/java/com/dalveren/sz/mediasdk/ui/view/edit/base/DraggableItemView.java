/*
 * A layout the user can drag around inside its parent. On press, the gesture detector records the
 * touch point inside the view and the parent's screen origin. On each scroll it moves the view so
 * that the touched point stays under the finger, clamped to the parent size held in the item info.
 * Info must therefore be set before a drag starts.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.core.view.GestureDetectorCompat;

import java.util.UUID;

public class DraggableItemView extends RelativeLayout {

  public float startY;
  public float startX;
  public float offsetX;
  public float offsetY;
  public String viewId;
  public BaseItemInfo info;
  public boolean touchDisabled;

  public GestureListener gestureListener;

  public GestureDetectorCompat gestureDetector;

  public DraggableItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    viewId = UUID.randomUUID().toString();
    GestureDetector.SimpleOnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {

      @Override
      public boolean onDown(MotionEvent e) {
        startX = e.getX();
        startY = e.getY();
        // Raw minus local coordinate gives the view's left edge on screen, and subtracting getX
        // leaves the parent's screen origin; e.g. raw 300, local 20, getX 200 gives 80.
        offsetX = e.getRawX() - e.getX() - getX();
        offsetY = e.getRawY() - e.getY() - getY();
        return true;
      }

      @Override
      public boolean onSingleTapUp(MotionEvent e) {
        return true;
      }

      @Override
      public void onLongPress(MotionEvent e) {
        super.onLongPress(e);
      }

      @Override
      public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        // current location
        float newX = e2.getRawX() - startX - offsetX;
        float newY = e2.getRawY() - startY - offsetY;

        // location limit
        float maxX = info.getParentWidth() - getMeasuredWidth();
        // With the earlier numbers, a finger at raw 350 gives newX 350 - 20 - 80 = 250. If the
        // view is wider than the parent, maxX is negative and the first check still yields 0.
        float maxY = info.getParentHeight() - getMeasuredHeight();
        if (newX < 0) {
          newX = 0;
        } else if (newX > maxX) {
          newX = maxX;
        }
        if (newY < 0) {
          newY = 0;
        } else if (newY > maxY) {
          newY = maxY;
        }
        setX(newX);
        setY(newY);
        return true;
      }
    };

    gestureDetector = new GestureDetectorCompat(context, onGestureListener);
  }

  public boolean onTouchEvent(MotionEvent event) {
    // When touch is disabled, events get the default layout handling and no dragging happens.
    if (touchDisabled || gestureDetector == null) {
      return super.onTouchEvent(event);
    }

    return gestureDetector.onTouchEvent(event);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // Every event asks the parent not to intercept, so a scrolling container cannot take over the
    // drag.
    getParent().requestDisallowInterceptTouchEvent(true);
    return super.dispatchTouchEvent(ev);
  }

  public interface GestureListener {
  }

  public void setGestureListener(GestureListener gestureListener) {
    this.gestureListener = gestureListener;
  }

  public GestureListener getGestureListener() {
    // Returns a fresh empty listener rather than null when none is set.
    return this.gestureListener != null ? gestureListener : new GestureListener() {
    };
  }

  public String getViewId() {
    return viewId;
  }

  public String getViewTag() {
    // Without info there is no tag.
    if (info == null) {
      return null;
    }
    return info.getTag();
  }

  public void setSelfCreated(boolean selfCreated) {
  }

  public BaseItemInfo getmInfo() {
    return info;
  }

  public void setInfo(BaseItemInfo info) {
    this.info = info;
  }

  public void setmTouchDisable(boolean disable) {
    touchDisabled = disable;
  }
}
