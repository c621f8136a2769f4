/*
 * A React Native scroll view that decides, for each touch, whether its parent may take over the
 * gesture. When the content fits inside the view, it declines to intercept and lets the parent
 * have the touches. When the content overflows, the first move of a gesture notifies React's
 * native gesture handling and asks the parent to stay out, unless the view already sits at its top
 * or bottom edge. gestureStarted is cleared on every ACTION_DOWN in dispatchTouchEvent, so that
 * first-move work runs once per gesture.
 */
package com.dalveren.sz.bizcommon.rn.scrollview;

import android.view.MotionEvent;
import android.view.View;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.events.NativeGestureUtil;
import com.facebook.react.views.scroll.ReactScrollView;
import com.dalveren.sz.bizcommon.logger.AppLogger;

public class ParentGestureScrollView extends ReactScrollView {
    public static final String logTag = ParentGestureScrollView.class.getSimpleName();
    /**
     * Set on the first ACTION_MOVE of an overflowing gesture and cleared again by the next
     * ACTION_DOWN.
     */
    public boolean gestureStarted = false;

    public ParentGestureScrollView(ReactContext context) {
        super(context);
    }

    /**
     * 是否可滑动
     */
    public final boolean isContentOverflowing() {
        // Only the first child is measured, and a view with no child never counts as scrollable.
        // Example: view height 500, child 480, padding 10 and 10 gives 500 < 500, which is false,
        // so the content is not overflowing.
        View childView = getChildAt(0);
        if (childView != null) {
            int childHeight = childView.getHeight();
            int parentHeight = this.getHeight();
            int childTotalHeight = childHeight + this.getPaddingTop() + this.getPaddingBottom();
            return parentHeight < childTotalHeight;
        }
        return false;
    }

    /**
     * 是否滑动到边缘
     */
    public final boolean isScrolledToEdge() {
        // getChildAt(0) may be null here, and the resulting exception is logged and reported as
        // not at an edge.
        try {
            // 1.(this.getScrollY() == 0 && !this.canScrollVertically(-1)) 判断已经到顶
            // 2.((this.getScrollY() + this.getHeight() == getChildAt(0).getHeight()) && !this.canScrollVertically(1)) 判断已经到底
            // 3 || => 到顶或到底
            return (this.getScrollY() == 0 && !this.canScrollVertically(-1))
                || ((this.getScrollY() + this.getHeight() == getChildAt(0).getHeight()) && !this.canScrollVertically(1));
        } catch (Exception e) {
            AppLogger.logException(e, "this group has no child");
            return false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A new gesture starts, so the next move may notify and update the parent's intercept
        // state again.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            gestureStarted = false;
        }

        return super.dispatchTouchEvent(ev);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Content that fits cannot scroll, so the parent is allowed to intercept and this view
        // intercepts nothing itself.
        if (!isContentOverflowing()) {
            getParent().requestDisallowInterceptTouchEvent(false);
            AppLogger.log(logTag, "SszScrollView onInterceptTouchEvent 不能滑动不拦截");
            return false;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);

        if (isContentOverflowing()) {
            // Runs only on the first move of a gesture because gestureStarted blocks later moves.
            if (MotionEvent.ACTION_MOVE == event.getAction() && !gestureStarted) {

                gestureStarted = true;
                try {
                    NativeGestureUtil.notifyNativeGestureStarted(this, event);
                } catch (NullPointerException e) {
                    // thrown when no parent of this view is a RootView
                    AppLogger.logException(e, "None of this view's parents is RootView");
                }

                AppLogger.log(logTag, "SszScrollView requestDisallowInterceptTouchEvent " + !isScrolledToEdge());
                // The parent is kept out while the view can still scroll; at the top or bottom
                // edge, the parent is allowed to take the gesture.
                getParent().requestDisallowInterceptTouchEvent(!isScrolledToEdge());
            }
        } else {
            getParent().requestDisallowInterceptTouchEvent(false);
        }

        return result;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
        // A request from below that allows interception still makes this view ask its own parent
        // to disallow interception.
        if (!disallowIntercept) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }
}
