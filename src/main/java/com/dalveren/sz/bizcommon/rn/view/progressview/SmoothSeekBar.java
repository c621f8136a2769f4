/*
 * Seek bar for React Native views that reports where each touch starts and ends to a
 * TouchListener, and can limit where a touch may begin. onTouchEvent looks at each action before
 * passing it to AppCompatSeekBar. On down, it may refuse the press; otherwise it tells the
 * listener, stops parent interception and reports a native gesture to React Native. On up or
 * cancel, it reports the end only when the superclass's stop-tracking path will not. The
 * touchMoved and tappable flags together let a plain tap be swallowed without changing progress.
 */
package com.dalveren.sz.bizcommon.rn.view.progressview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.facebook.react.uimanager.events.NativeGestureUtil;
import com.dalveren.sz.bizcommon.logger.AppLogger;

public class SmoothSeekBar extends AppCompatSeekBar {

    /**
     * 0 disables the bar through setDraggableStyle; 1 accepts touch-down only near the thumb;
     * other values leave it enabled with no limit.
     */
    public int draggableStyle;
    /**
     * Reset on down and cancel and set on any move, so on up it tells a plain tap apart from a
     * drag.
     */
    public boolean touchMoved;
    /**
     * When false, an up that follows no move is consumed here and never reaches the superclass, so
     * a tap cannot change progress.
     */
    public boolean tappable = true;
    public TouchListener touchListener;

    public SmoothSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,null,defStyleAttr);
    }

    public int getDraggableStyle() {
        return draggableStyle;
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handle = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                AppLogger.e("SmoothSeekBar", "onTouchEvent ACTION_MOVE");
                touchMoved = true;
                break;
            case MotionEvent.ACTION_CANCEL:
                AppLogger.e("SmoothSeekBar", "onTouchEvent ACTION_CANCEL");
                touchMoved = false;
                // A drag the superclass is tracking ends in onStopTrackingTouch; any other press
                // ends here.
                if (!isEnabled() || !isPressed()) {
                    touchListener.onTouchUp(this);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                AppLogger.e("SmoothSeekBar", "onTouchEvent ACTION_DOWN");
                handle = true;
                touchMoved = false;
                // Example: thumb center 200, thumb min size 40 and view height 30 give height 40,
                // so the accepted x range is 160 to 240. A press at x 100 returns false before the
                // listener or the superclass sees it, so the rest of that gesture is not delivered
                // to this view.
                if(draggableStyle == 1){
                    float center = getThumb().getBounds().exactCenterX();
                    int thumbMinDimen = Math.max(getThumb().getMinimumHeight(),getThumb().getMinimumWidth());
                    int height = Math.max(getHeight(), thumbMinDimen);
                    float offsetX = event.getX();
                    AppLogger.e("SmoothSeekBar", "x:" + offsetX + " center:" + center + " largeSide:" + height + " thumbSide:" + thumbMinDimen);
                    if(offsetX < center - height || offsetX > center + height){
                        return false;
                    }
                }
                touchListener.onTouchDown(this);
                // Stops a scrolling parent from taking over the gesture once the drag starts
                // moving.
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                // Tells React Native's root view that a native view owns this gesture, so JS touch
                // handlers do not also act on it.
                try {
                    NativeGestureUtil.notifyNativeGestureStarted(this, event);
                } catch (NullPointerException e) {
                    // thrown when no parent is a RootView
                    AppLogger.logException(e, "None of this view's parents is RootView");
                }
                break;
            case MotionEvent.ACTION_UP:
                AppLogger.e("SmoothSeekBar", "onTouchEvent ACTION_UP isTappable:" + tappable);
                // A tap on a non-tappable bar ends here: the pressed state is cleared and redrawn
                // by hand, because the superclass never sees this up.
                if(!tappable && !touchMoved){
                    touchListener.onTouchUp(this);
                    setPressed(false);
                    invalidate();
                    return true;
                }
                // An enabled bar ends in onStopTrackingTouch; a disabled one gets no such call.
                if (!isEnabled()) {
                    touchListener.onTouchUp(this);
                }
                break;
        }
        // Returning true on down keeps the rest of the gesture coming to this view, even when the
        // superclass declines it, for example while disabled.
        return super.onTouchEvent(event) || handle;
    }

    public void setDraggableStyle(int draggableStyle) {
        this.draggableStyle = draggableStyle;
        if(draggableStyle == 0){
            setEnabled(false);
        } else {
            setEnabled(true);
        }
    }

    public void setTappable(boolean tappable) {
        this.tappable = tappable;
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public interface TouchListener{
        void onTouchDown(SeekBar seekbar);
        void onTouchUp(SeekBar seekbar);
    }
}
