/*
 * Frame around a vertical parent RecyclerView whose last item contains an inner RecyclerView. It
 * splits each pre-scroll of the parent list so the parent moves until the last item's top reaches
 * lastItemMinTopY; from there the inner list takes the motion, and when scrolling back the inner
 * list returns to its start before the parent moves. The parent list, last item and inner list are
 * found by string tags set through the setters. They are resolved in setupChildRecyclerView when a
 * nested scroll starts, resolved again in onNestedScroll when the last item comes into view, and
 * cleared by LastItemDetachListener when it detaches. As a nested scrolling child it also offers
 * every scroll to its own ancestors first.
 */
package com.dalveren.app.ui.home.native_home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.react.views.swiperefresh.ReactSwipeRefreshLayout;
import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.rnrecyclerview.library.recycler.ReactRecyclerView;

import java.util.Map;
import java.util.WeakHashMap;

public class NestedScrollCoordinator extends FrameLayout implements androidx.core.view.NestedScrollingParent, androidx.core.view.NestedScrollingParent2,
        androidx.core.view.NestedScrollingChild, ReactRecyclerView.b {
    /**
     * Inner list that receives scroll once the last item is pinned. It is set to null whenever it
     * cannot be found inside the last item.
     */
    public RecyclerView childRecyclerView = null;
    /**
     * Tag used to locate the inner list. While it is null, onStartNestedScroll tries to bind one.
     */
    public String childRecyclerViewId = null;
    /**
     * Top offset of the last item, in the parent list's coordinates, at which the parent stops and
     * the inner list starts taking scroll.
     */
    public int lastItemMinTopY = 0;
    /**
     * Direct child of the parent list that holds the inner list. The handoff only runs while this
     * view is attached.
     */
    public View lastItemView = null;
    /**
     * Tag of the view that marks the last item. When it is empty, no last item is looked up and
     * the inner list is kept as given.
     */
    public String lastItemId = null;
    public final androidx.core.view.NestedScrollingParentHelper nestedScrollingParentHelper;
    /**
     * Outer list whose pre-scrolls are split. It is set from a direct RecyclerView child on
     * inflate, or from the tag lookup in setupChildRecyclerView.
     */
    public RecyclerView parentRecyclerView = null;
    public String parentRecyclerViewId = null;
    public ReactRecyclerView.c parentTopCallback = null;
    /**
     * Scratch array reused by onNestedPreScroll. Only index 1 is used, and it is reset to 0 on
     * each pass.
     */
    public final int[] scrollConsumed = new int[2];
    public final androidx.core.view.NestedScrollingChildHelper nestedScrollingHelper;
    /**
     * Lists that have been handed scroll, held by weak keys; the values are always 0 and only the
     * keys matter. They are rewound to position 0 when the user scrolls back up while the last
     * item is still below its minimum.
     */
    public final Map<RecyclerView, Integer> scrolledRecyclerViews;

    public NestedScrollCoordinator(Context context) {
        super(context, null, 0);
        this.nestedScrollingHelper = new androidx.core.view.NestedScrollingChildHelper(this);
        this.nestedScrollingParentHelper = new androidx.core.view.NestedScrollingParentHelper(this);
        this.scrolledRecyclerViews = new WeakHashMap<>();
        // Lets startNestedScroll and the dispatch calls reach this view's own nested scrolling
        // ancestors.
        setNestedScrollingEnabled(true);
    }

    /**
     * Binds a candidate inner list and resolves the parent list and last item from their tags; a
     * null argument does nothing. When lastItemId is set, the argument only supplies the tag, and
     * the field ends up as the list found by that tag inside the last item, or null.
     */
    public final void setupChildRecyclerView(RecyclerView recyclerView) {
        if (recyclerView != null) {
            // Stops a multi-finger gesture from being split between this list and its siblings.
            recyclerView.setMotionEventSplittingEnabled(false);
            // An untagged list gets a default tag so findViewWithTag can find it later. An
            // existing tag must be a String for the cast below.
            if (recyclerView.getTag() == null) {
                this.childRecyclerViewId = "child recycler view";
                recyclerView.setTag("child recycler view");
            } else {
                this.childRecyclerViewId = (String) recyclerView.getTag();
            }
            // React lists get the parent-top callback and report scroll-to-top to this
            // coordinator.
            if (recyclerView instanceof ReactRecyclerView) {
                ((ReactRecyclerView) recyclerView).setParentTopCallback(this.parentTopCallback);
                ((ReactRecyclerView) recyclerView).setOnScrollToTopListener(this);
            }
            recyclerView.setHasFixedSize(true);
            this.childRecyclerView = recyclerView;
            // Without a parent id the parent list is dropped. That also turns off the handoff,
            // because onNestedPreScroll compares the target against it.
            if (TextUtils.isEmpty(this.parentRecyclerViewId)) {
                this.parentRecyclerView = null;
            } else {
                View parentView = findViewWithTag(this.parentRecyclerViewId);
                if (parentView != null && parentView instanceof RecyclerView) {
                    this.parentRecyclerView = (RecyclerView) parentView;
                    // The listener clears the cached last item and inner list when the marked item
                    // is detached.
                    this.parentRecyclerView.addOnChildAttachStateChangeListener(new LastItemDetachListener(this));
                }
            }
            if (TextUtils.isEmpty(this.lastItemId)) {
                this.lastItemView = null;
            } else {
                // Walk up at most five levels to find the ancestor that is a direct item of the parent list.
                View candidate = findViewWithTag(this.lastItemId);
                // Example: the tagged view sits inside a wrapper that is the list item. At i = 0
                // its parent is not the list, so the walk moves to the wrapper with i = 1; the
                // wrapper's parent is the list, so the wrapper becomes lastItemView.
                int i = 0;
                while (true) {
                    if (i > 5) {
                        break;
                    } else if (candidate == null) {
                        break;
                    } else if (this.parentRecyclerViewId != null) {
                        if (candidate.getParent() == this.parentRecyclerView) {
                            this.lastItemView = candidate;
                            break;
                        } else {
                            candidate = (View) candidate.getParent();
                            i++;
                        }
                    } else {
                        break;
                    }
                }
                // These logs fire only after at least one step up the tree was taken.
                if (!(i == 0 || this.lastItemView != null)) {
                    Logger2.i("NestedScrollCoordinator notifyParentReady: Could not find lastItem with correct parent after 5 discovery loops.");
                }
                if (!(i == 0 || this.lastItemView == null)) {
                    Logger2.i("NestedScrollCoordinator notifyParentReady: The lastItem with correct parent was found after " + i + " discovery loops.");
                }
            }
            if (TextUtils.isEmpty(this.childRecyclerViewId)) {
                this.childRecyclerView = null;
                return;
            }
            // When a last item is expected, the inner list must be inside it. Any miss leaves the
            // field null so that onNestedScroll can try again.
            if (!TextUtils.isEmpty(this.lastItemId)) {
                View lastItem = this.lastItemView;
                if (lastItem == null) {
                    this.childRecyclerView = null;
                    return;
                }
                View found = lastItem.findViewWithTag(this.childRecyclerViewId);
                if (found == null) {
                    this.childRecyclerView = null;
                } else if (!(found instanceof RecyclerView)) {
                    this.childRecyclerView = null;
                } else {
                    this.childRecyclerView = (RecyclerView) found;
                    // Recorded at offset 0 so a later upward scroll can rewind it.
                    this.scrolledRecyclerViews.put((RecyclerView) found, 0);
                }
            }
        }
    }

    /**
     * Depth-first search, in child order, for the first ReactRecyclerView at or below the given
     * view. It returns null for a null view, a leaf that is not a group, or when none is found.
     */
    public ReactRecyclerView findReactRecyclerView(View view) {
        if (view == null) {
            return null;
        }
        if (view instanceof ReactRecyclerView) {
            return (ReactRecyclerView) view;
        }
        if (!(view instanceof ViewGroup)) {
            return null;
        }
        int i = 0;
        while (i < ((ViewGroup) view).getChildCount()) {
            View childAt = ((ViewGroup) view).getChildAt(i);
            if (view instanceof ReactRecyclerView) {
                return (ReactRecyclerView) view;
            }
            if (childAt instanceof ViewGroup) {
                ReactRecyclerView found = findReactRecyclerView(childAt);
                if (found != null) {
                    return found;
                }
            }
            i++;
        }
        return null;
    }

    @Override
    public int computeVerticalScrollExtent() {
        // Scroll metrics come from the parent list when there is one, so scrollbars and callers
        // see the list's position rather than the frame's.
        RecyclerView recyclerView = this.parentRecyclerView;
        if (recyclerView != null) {
            return recyclerView.computeVerticalScrollExtent();
        }
        return super.computeVerticalScrollExtent();
    }

    @Override
    public int computeVerticalScrollOffset() {
        RecyclerView recyclerView = this.parentRecyclerView;
        if (recyclerView != null) {
            return recyclerView.computeVerticalScrollOffset();
        }
        return super.computeVerticalScrollOffset();
    }

    @Override
    public int computeVerticalScrollRange() {
        // Any exception from the list's range calculation is logged, and the frame's own range is
        // returned instead.
        try {
            RecyclerView recyclerView = this.parentRecyclerView;
            if (recyclerView != null) {
                return recyclerView.computeVerticalScrollRange();
            }
        } catch (Exception e) {
            Logger2.d(e);
        }
        return super.computeVerticalScrollRange();
    }

    /**
     * The dispatch methods forward to the child helper. It passes the motion to this view's
     * ancestor, if one accepted the nested scroll.
     */
    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return this.nestedScrollingHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return this.nestedScrollingHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return this.nestedScrollingHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return this.nestedScrollingHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    public RecyclerView getChildRecyclerView() {
        return this.childRecyclerView;
    }

    public String getChildRecyclerViewId() {
        return this.childRecyclerViewId;
    }

    @Override
    public int getNestedScrollAxes() {
        return this.nestedScrollingParentHelper.getNestedScrollAxes();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return this.nestedScrollingHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return this.nestedScrollingHelper.isNestedScrollingEnabled();
    }

    /**
     * The typed variants drop the type and reuse the untyped handlers, so touch and non-touch
     * scrolls are handled the same way.
     */
    @Override
    public void onNestedScrollAccepted(View child, View target, int axes, int type) {
        onNestedScrollAccepted(child, target, axes);
    }

    @Override
    public void onStopNestedScroll(View target, int type) {
        onStopNestedScroll(target);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        onNestedPreScroll(target, dx, dy, consumed);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes, int type) {
        return onStartNestedScroll(child, target, axes);
    }

    /**
     * When no parent list is set yet, the first direct child that is a RecyclerView becomes the
     * parent list.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        RecyclerView recyclerView = null;
        int i = 0;
        while (true) {
            if (i >= getChildCount()) {
                break;
            }
            View childAt = getChildAt(i);
            if ((childAt instanceof RecyclerView) && this.parentRecyclerView == null) {
                recyclerView = (RecyclerView) childAt;
                break;
            }
            i++;
        }
        this.parentRecyclerView = recyclerView;
    }

    /**
     * Runs before the parent list scrolls itself by dy. Ancestors get the first claim through
     * dispatchNestedPreScroll, and what they leave is split only when the target is the parent
     * list and the last item is attached. The amount taken here is added to consumed[1], and the
     * parent list scrolls only what remains.
     */
    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        dispatchNestedPreScroll(dx, dy, consumed, null);
        View lastItem = this.lastItemView;
        if (lastItem != null && lastItem.getParent() != null && target == this.parentRecyclerView) {
            // Split the remaining vertical scroll between the parent list and the nested child list.
            int remainingDy = dy - consumed[1];
            int[] ownConsumed = this.scrollConsumed;
            ownConsumed[1] = 0;
            int top = this.lastItemView.getTop();
            // The last item is still below its minimum, so the parent list keeps the motion until
            // the item reaches it.
            if (top > this.lastItemMinTopY) {
                if (remainingDy > 0) {
                    // Example with min 0, top 30 and remaining 50: the parent scrolls 30 and the
                    // child 20, and 50 is consumed. Without a child only 30 is consumed. When the
                    // distance from top to the minimum exceeds the remaining amount, nothing is
                    // consumed and the parent list scrolls itself.
                    int distance = top - this.lastItemMinTopY;
                    if (distance <= remainingDy) {
                        RecyclerView parent = this.parentRecyclerView;
                        if (parent != null) {
                            try {
                                parent.scrollBy(0, distance);
                            } catch (Exception e) {
                                Logger2.d(e);
                            }
                            RecyclerView child = this.childRecyclerView;
                            if (child != null) {
                                try {
                                    child.scrollBy(0, remainingDy - distance);
                                } catch (Exception e2) {
                                    Logger2.d(e2);
                                }
                                ownConsumed[1] = remainingDy;
                            } else {
                                ownConsumed[1] = distance;
                            }
                        }
                    }
                } else if (!this.scrolledRecyclerViews.isEmpty()) {
                    for (RecyclerView recyclerView : this.scrolledRecyclerViews.keySet()) {
                        recyclerView.scrollToPosition(0);
                    }
                    this.scrolledRecyclerViews.clear();
                    RecyclerView child = this.childRecyclerView;
                    if (child != null) {
                        this.scrolledRecyclerViews.put(child, 0);
                    }
                }
            } else if (remainingDy > 0) {
                RecyclerView child = this.childRecyclerView;
                if (child != null) {
                    try {
                        child.scrollBy(0, remainingDy);
                    } catch (Exception e3) {
                        Logger2.d(e3);
                    }
                    ownConsumed[1] = remainingDy;
                }
            } else {
                // Pinned and scrolling up: the inner list scrolls back first. With offset 20 and
                // remaining -50, the inner list scrolls -20 to its start and the parent list -30,
                // so -50 is consumed; without a parent list only -20 is consumed. With offset 80
                // and remaining -50, the inner list takes all -50. At offset 0 nothing is
                // consumed.
                RecyclerView child = this.childRecyclerView;
                if (child != null) {
                    int computeVerticalScrollOffset = child.computeVerticalScrollOffset();
                    if (computeVerticalScrollOffset != 0) {
                        if (computeVerticalScrollOffset > Math.abs(remainingDy)) {
                            try {
                                this.childRecyclerView.scrollBy(0, remainingDy);
                            } catch (Exception e4) {
                                Logger2.d(e4);
                            }
                            ownConsumed[1] = remainingDy;
                        } else {
                            try {
                                this.childRecyclerView.scrollBy(0, -computeVerticalScrollOffset);
                            } catch (Exception e5) {
                                Logger2.d(e5);
                            }
                            RecyclerView parent = this.parentRecyclerView;
                            if (parent != null) {
                                try {
                                    parent.scrollBy(0, computeVerticalScrollOffset + remainingDy);
                                } catch (Exception e6) {
                                    Logger2.d(e6);
                                }
                                ownConsumed[1] = remainingDy;
                            } else {
                                ownConsumed[1] = -computeVerticalScrollOffset;
                            }
                        }
                    }
                }
            }
            // Adding instead of assigning keeps the amount the ancestors already took.
            consumed[1] = consumed[1] + ownConsumed[1];
        }
    }

    /**
     * After the parent list scrolls, this forwards the vertical part to ancestors with the
     * horizontal part set to zero. It then tries to rebind the inner list if that list is missing
     * or no longer carries the expected tag. Rebinding only happens when the last visible position
     * is the adapter's final item, for example position 9 of 10 items. The parent list must use a
     * LinearLayoutManager, or the cast throws.
     */
    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        int childMissing;
        dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, null);
        if (this.parentRecyclerView == target && !TextUtils.isEmpty(this.lastItemId) && !TextUtils.isEmpty(this.childRecyclerViewId)) {
            RecyclerView child = this.childRecyclerView;
            if (child == null || !this.childRecyclerViewId.equals(child.getTag())) {
                childMissing = 1;
            } else {
                childMissing = 0;
            }
            if (childMissing != 0) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) this.parentRecyclerView.getLayoutManager();
                if (linearLayoutManager != null && this.parentRecyclerView.getAdapter() != null) {
                    int findLastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    if (findLastVisibleItemPosition == this.parentRecyclerView.getAdapter().getItemCount() - 1) {
                        this.lastItemView = linearLayoutManager.findViewByPosition(findLastVisibleItemPosition);
                        View lastItem = this.lastItemView;
                        if (lastItem != null) {
                            View found = lastItem.findViewWithTag(this.childRecyclerViewId);
                            if (found != null && (found instanceof RecyclerView)) {
                                // LastItemDetachListener matches this marker tag to clear these
                                // references on detach. It replaces the item's previous tag.
                                this.lastItemView.setTag("lastItemNativeTagNestedScrollCoordinatorView");
                                this.childRecyclerView = (RecyclerView) found;
                                this.scrolledRecyclerViews.put((RecyclerView) found, 0);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Records the accepted scroll and starts a vertical nested scroll of its own, so the motion
     * can be offered to ancestors.
     */
    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        androidx.core.view.NestedScrollingParentHelper parentHelper = this.nestedScrollingParentHelper;
        parentHelper.onNestedScrollAccepted(child, target, axes);
        startNestedScroll(2);
    }

    /**
     * Accepts vertical nested scrolls only. If a last item id is set but no inner list is bound,
     * it first searches for one. It looks inside the target when that is a React swipe-refresh
     * layout, which is disabled here, and otherwise inside the view tagged lastItemId. A
     * successful bind sets childRecyclerViewId, so the search does not repeat; a failed one
     * retries on the next gesture.
     */
    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        if (this.lastItemId != null && this.childRecyclerViewId == null) {
            ReactRecyclerView reactRecyclerView = null;
            if (target instanceof ReactSwipeRefreshLayout) {
                SwipeRefreshLayout swipeRefreshLayout = (ReactSwipeRefreshLayout) target;
                swipeRefreshLayout.setEnabled(false);
                reactRecyclerView = findReactRecyclerView(swipeRefreshLayout);
            }
            setupChildRecyclerView(reactRecyclerView == null ? findReactRecyclerView(findViewWithTag(this.lastItemId)) : reactRecyclerView);
        }
        return (axes & 2) != 0;
    }

    /**
     * Ends both the scroll received from the child and the one this view started toward its
     * ancestors.
     */
    @Override
    public void onStopNestedScroll(View target) {
        this.nestedScrollingParentHelper.onStopNestedScroll(target, 0);
        stopNestedScroll();
    }

    /**
     * Tags set here are not looked up right away. They are resolved later with findViewWithTag in
     * setupChildRecyclerView and onNestedScroll.
     */
    public void setChildRecyclerViewId(String childRecyclerViewId) {
        this.childRecyclerViewId = childRecyclerViewId;
    }

    public void setLastItemId(String lastItemId) {
        this.lastItemId = lastItemId;
    }

    /**
     * Null resets the minimum to 0, the top of the parent list.
     */
    public void setLastItemMinTopY(Integer minTopY) {
        if (minTopY != null) {
            this.lastItemMinTopY = minTopY.intValue();
        } else {
            this.lastItemMinTopY = 0;
        }
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        this.nestedScrollingHelper.setNestedScrollingEnabled(enabled);
    }

    public void setParentRecyclerViewId(String parentRecyclerViewId) {
        this.parentRecyclerViewId = parentRecyclerViewId;
    }

    public void setParentTopCallback(ReactRecyclerView.c parentTopCallback) {
        this.parentTopCallback = parentTopCallback;
    }

    /**
     * Always starts with the touch type, whatever the type of the incoming scroll.
     */
    @Override
    public boolean startNestedScroll(int axes) {
        return this.nestedScrollingHelper.startNestedScroll(axes, 0);
    }

    @Override
    public void stopNestedScroll() {
        this.nestedScrollingHelper.stopNestedScroll(0);
    }

    /**
     * Returning false leaves every fling to the target list.
     */
    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return false;
    }
}
