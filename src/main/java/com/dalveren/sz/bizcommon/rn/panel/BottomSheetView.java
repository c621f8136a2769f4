/*
 * A React Native container for a sheet the user drags downward, then either dismisses or snaps
 * back. Touches are intercepted only while the scrollView field is at its top and the finger has
 * moved down since ACTION_DOWN. The view then scrolls its own content by the negative drag offset.
 * On release, a drag past closeThreshold pixels sends ClosePanelEvent to JavaScript and hides the
 * view. A shorter drag makes the Scroller animate back to zero, with computeScroll driving it.
 * Setting targetScrollId makes initView post an InitViewTask while scrollView is still null.
 */
package com.dalveren.sz.bizcommon.rn.panel;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Scroller;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.facebook.react.uimanager.events.NativeGestureUtil;
import com.facebook.react.views.view.ReactViewGroup;
import com.dalveren.sdk.SdkUtilsKt;
import com.dalveren.sz.bizcommon.logger.AppLogger;

public class BottomSheetView extends ReactViewGroup {

    public EventDispatcher eventDispatcher;
    public ThemedReactContext reactContext;
    public ScrollView scrollView;
    public Scroller scroller;

    /**
     * The local Y where interception began. It stays 0 until then, and onTouchEvent ignores moves
     * while it is 0.
     */
    public int touchStartY;
    /**
     * Raw screen Y of the last ACTION_DOWN. It is screen-based, so this view's own scrolling does
     * not change it.
     */
    public float touchStartRawY;
    public String targetScrollId;
    /**
     * Equals touchStartY minus the current Y, so it is negative when the finger moves down.
     */
    public int dragOffset = 0;
    /**
     * Holds pixels once setCloseThreshold has run. It is raised to Integer.MAX_VALUE after a
     * close, so later releases cannot close again.
     */
    public int closeThreshold = 100;
    public View.OnTouchListener touchListener = new PanelTouchListener(this);

    public BottomSheetView(ThemedReactContext context) {
        super(context);
        this.reactContext = context;
        this.scroller = new Scroller(context);
        this.eventDispatcher = context.getNativeModule(UIManagerModule.class)
                .getEventDispatcher();

        // Has no effect here because targetScrollId is still null. setTargetScrollId calls it
        // again later.
        this.initView(context);
    }

    public final void initView(ThemedReactContext context) {
        // The task is posted to the UI thread's queue instead of run inline. The null check keeps
        // repeated calls from posting it twice once scrollView is found.
        if (this.scrollView == null && context != null && !TextUtils.isEmpty(this.targetScrollId)) {
            AppLogger.log("VideoBottomSheetView", "init view");
            this.post(new InitViewTask(this, context));
        }
    }

    public final boolean isAtTop() {
        // With no scrollView the sheet counts as at the top, so dragging still works.
        if (this.scrollView == null) {
            AppLogger.log("VideoBottomSheetView", "scrollView null ptr in isOverScrolled");
            return true;
        } else {
            boolean scrollYTop = this.scrollView.getScrollY() == 0;
            return scrollYTop && this.scrollView.canScrollVertically(-1) == false;
        }
    }

    @Override
    public void computeScroll() {
        // Android calls this during drawing. Each frame moves the Scroller forward and requests
        // another frame until the animation finishes.
        if (this.scroller.computeScrollOffset()) {
            this.scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
            this.postInvalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchStartRawY = ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 手势拦截
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean isIntercept = super.onInterceptTouchEvent(ev);
        // Positive when the finger has moved down since ACTION_DOWN.
        float deltaY = ev.getRawY() - touchStartRawY;
        if (this.isAtTop() && ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (deltaY > 0) {
                isIntercept = true;
                touchStartY = (int) ev.getY();

                try {
                    // Tells React Native's touch handling that native code took over the gesture.
                    // The NullPointerException is caught for views that are not under a RootView.
                    NativeGestureUtil.notifyNativeGestureStarted(this, ev);
                } catch (NullPointerException e) {
                    AppLogger.error(e, "None of this view's parents is RootView");
                }
            }
        }

        AppLogger.log("VideoBottomSheetView", "onInterceptTouchEvent deltaY " + deltaY + " isIntercept:" + isIntercept);
        return isIntercept;
    }

    /**
     * 手势事件消耗
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean isConsumed = super.onTouchEvent(ev);
        AppLogger.log("VideoBottomSheetView", "onTouchEvent: " + isConsumed);
        // Only downward drags (negative offsets) count on release. Example: threshold 300, start Y
        // 200, finger lifted at Y 560 gives offset -360, which closes the panel. Lifted at Y 400
        // gives -200, and the Scroller moves scrollY from -200 by +200 over 500 ms.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            if (dragOffset < 0) {
                if (Math.abs(dragOffset) > closeThreshold) {
                    eventDispatcher.dispatchEvent(new ClosePanelEvent(getId()));
                    closeThreshold = Integer.MAX_VALUE;
                    setVisibility(View.GONE);
                } else {
                    int startX = getScrollX();
                    int startY = getScrollY();
                    scroller.startScroll(startX, startY, 0, -startY, 500);
                    invalidate();
                }
            }
        }

        if (ev.getAction() == MotionEvent.ACTION_MOVE) {

            if (touchStartY > 0) {
                dragOffset = touchStartY - (int) ev.getY();

                // An upward drag returns without scrolling, so the sheet never moves above its
                // resting place.
                if (dragOffset > 0) {
                    return isConsumed;
                }
                // A negative scroll Y moves the contents down, following the finger.
                this.scrollTo(0, dragOffset);
            }
        }

        return isConsumed;
    }

    public void setCloseThreshold(int threshold) {
        // Values below 100 are raised to 100 before SdkUtilsKt.dp converts them with the view's
        // context. For example, 50 becomes 100, while 150 stays 150.
        if (threshold < 100) {
            threshold = 100;
        }
        this.closeThreshold = SdkUtilsKt.dp(getContext(), threshold);
    }

    public void setTargetScrollId(String id) {
        this.targetScrollId = id;
        // Runs initView again now that the id is known, so the guard passes if the id is non-empty
        // and scrollView is still null.
        this.initView(reactContext);
    }
}
