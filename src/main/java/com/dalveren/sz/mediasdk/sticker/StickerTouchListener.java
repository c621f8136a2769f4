/*
 * Routes raw touches on the sticker area. Every event goes to the GestureDispatcher, and events
 * with two or more fingers on the visible active sticker also go to its delete touch handler.
 */
package com.dalveren.sz.mediasdk.sticker;

import android.view.MotionEvent;
import android.view.View;

import com.dalveren.sz.mediasdk.sticker.framwork.common.GestureDispatcher;
import com.dalveren.sz.mediasdk.sticker.framwork.oldsticker.touch.DeleteTouchHandler;
import com.dalveren.sz.mediasdk.sticker.framwork.oldsticker.touch.MultiTouchListener;

public class StickerTouchListener implements View.OnTouchListener {
    public final GestureDispatcher gestureDetector;
    public final BaseStickerManager manager;

    public StickerTouchListener(GestureDispatcher gestureDetector, BaseStickerManager manager) {
        this.gestureDetector = gestureDetector;
        this.manager = manager;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        gestureDetector.onTouchEvent(view, event);
        int pointerCount = event.getPointerCount();

        // two fingers
        DeleteTouchHandler touchHandler = manager.getTouchHandler();
        if (touchHandler != null) {
            MultiTouchListener activeTouchListener = manager.engine.getActiveTouchListener();
            // With no active listener the helper is used; otherwise the listener's useTouchHelper
            // flag decides.
            boolean useTouchHelper = activeTouchListener == null || activeTouchListener.useTouchHelper;

            if(useTouchHelper && manager.getActiveView() != null &&
                    manager.getActiveView().getVisibility() == View.VISIBLE &&
                    pointerCount >= 2){
                touchHandler.onTouch(manager.getActiveView(), event, true);
            }
        }
        // Returning true consumes every event, including the down, so this view keeps receiving
        // the rest of each gesture.
        return true;
    }
}
