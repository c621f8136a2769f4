/*
 * Vertical scrolls from the main RecyclerView are split between that list and an inner slider
 * named DDItemSlider inside the current Page, so the two move as one surface once the header
 * reaches the top. The layout is a nested-scroll parent that receives the list's scroll. It is
 * also a nested-scroll child that offers each scroll to its own parent first and handles only the
 * remainder. Callers set page and headerView and call setMainRV; until then pre-scrolls pass
 * through untouched. When the main list goes idle, the layout also writes exposure and timing
 * figures into PerfStatsReporter's static fields.
 */
package com.dalveren.app.ui.home.native_home;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.logging.Logger2;
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader;
import com.dalveren.app.ui.home.native_home.engine.DailyDiscoveryLoader;
import com.dalveren.app.ui.home.native_home.tracker.PerfStatsReporter;
import com.dalveren.leego.BaseTangramEngine;
import com.dalveren.leego.vaf.virtualview.core.IContainer;
import com.dalveren.leego.vaf.virtualview.view.page.Page;
import com.dalveren.leego.vaf.virtualview.view.scroller.Scroller;
import com.dalveren.leego.vaf.virtualview.view.scroller.ScrollerImp;
import com.dalveren.leego.vlayout.Range;

import java.util.HashSet;

public class NativeHomeNestedScrollLayout extends LinearLayout implements androidx.core.view.NestedScrollingParent2,
                                                                          androidx.core.view.NestedScrollingChild

{
    /**
     * Scratch buffer reused by every pre-scroll: index 1 is reset to 0, set to the vertical pixels
     * this layout moved itself, then added to the caller's consumed array.
     */
    public final int[] consumedScroll = new int[2];
    public RecyclerView mainRecyclerView;
    public View headerView;

    /**
     * Stays true until the first idle scroll with a visible slider records the first-screen item
     * count; nothing sets it back to true.
     */
    public boolean firstScrollPending = true;
    /**
     * True while the last idle check saw the load-more item as the last visible slider entry; its
     * change back to false is what records bindTime.
     */
    public boolean exposureActive = false;
    /**
     * Source of the inner slider lookup; while null, pre-scrolls find no inner scroller and only
     * the main list moves.
     */
    public Page page;

    public NestedScrollingParentHelper parentScrollHelper;
    public NestedScrollingChildHelper childScrollHelper;

    public NativeHomeNestedScrollLayout(Context context)
    {
        super(context, null);
        parentScrollHelper = new NestedScrollingParentHelper(this);
        childScrollHelper = new NestedScrollingChildHelper(this);
        // setNestedScrollingEnabled is overridden to use childScrollHelper, so it must run after
        // that helper is assigned; moving it up would throw a NullPointerException.
        setNestedScrollingEnabled(true);
    }

    // Finds the inner "DDItemSlider" scroller of the current page, or null
    public final ScrollerImp findScrollerImp(Page page)
    {
        // Any exception on the chain, such as a null current view, a failed cast or a null
        // scroller, is caught and turned into null, which every caller treats as no inner slider.
        try
        {
            Scroller scroller = (Scroller) ((IContainer) page.getCurView()).getVirtualView().findViewBaseByName("DDItemSlider");
            return scroller.getContainerNative().getScrollerImp();
        }
        catch (Exception e)
        {
            return null;
        }
    }

    @Override
    public boolean onStartNestedScroll(
            @NonNull final View child, @NonNull final View target, final int axes)
    {

        // Only the vertical bit matters; a horizontal-only scroll is declined and the child
        // scrolls it alone.
        return ((axes & View.SCROLL_AXIS_VERTICAL) != 0);
    }

    /**
     * Moves the inner slider, not the main list, back to its first item. If page is null or the
     * lookup fails, scrollerImp stays null, the call below throws, and the catch makes the method
     * a no-op.
     */
    public void scrollToTop()
    {
        ScrollerImp scrollerImp = null;
        try
        {
            if (page != null)
            {
                scrollerImp = findScrollerImp(page);
            }
        }
        catch (Exception ignore)
        {
        }
        try
        {
            RecyclerView.LayoutManager lm = scrollerImp.getLayoutManager();
            // Only a LinearLayoutManager is given the offset scroll; other managers are left
            // untouched.
            if (lm instanceof LinearLayoutManager)
            {
                ((LinearLayoutManager) lm).scrollToPositionWithOffset(
                        0,
                        0);
            }
        }
        catch (Exception ignore)
        {
        }
    }

    /**
     * Puts the first position of the daily_discovery_1 card just below where the
     * daily_discover_header_1 card's view currently ends, then resets the inner slider. A missing
     * engine, range or lower bound falls back to position 0. Example: header lower 5, discovery
     * lower 6 and a header item bottom of 120 px give scrollToPositionWithOffset(6, 120).
     */
    public void scrollToDiscoverCard()
    {
        try
        {
            BaseTangramEngine engine = DSLDataLoader.tangramHolder.engine;
            Range headerRange = null;
            if (engine != null)
            {
                headerRange = engine.getCardRange("daily_discover_header_1");
            }
            int headerPosition = 0;
            if (headerRange != null)
            {
                Integer headerLower = (Integer) headerRange.getLower();
                if (headerLower != null)
                {
                    headerPosition = headerLower;
                }
            }
            // Returns null when the header position is not currently laid out; the dereference at
            // the scroll call then throws, and the catch skips the whole move, including
            // scrollToTop.
            RecyclerView.ViewHolder holder = mainRecyclerView.findViewHolderForAdapterPosition(headerPosition);
            LinearLayoutManager layoutManager = (LinearLayoutManager) mainRecyclerView.getLayoutManager();
            BaseTangramEngine discoveryEngine = DSLDataLoader.tangramHolder.engine;
            Range discoveryRange = null;
            if (discoveryEngine != null)
            {
                discoveryRange = discoveryEngine.getCardRange("daily_discovery_1");
            }
            int discoveryPosition = 0;
            if (discoveryRange != null)
            {
                Integer discoveryLower = (Integer) discoveryRange.getLower();
                if (discoveryLower != null)
                {
                    discoveryPosition = discoveryLower;
                }
            }
            // The offset is measured from the list's top edge, so the discovery item's top lands
            // at the header's current bottom.
            layoutManager.scrollToPositionWithOffset(discoveryPosition, holder.itemView.getBottom());
            scrollToTop();
        }
        catch (Exception e)
        {
        }
    }

    /**
     * The three scrollbar metrics report the main list's values, so this container mirrors the
     * list's scroll position; before setMainRV they fall back to LinearLayout's own.
     */
    @Override
    public int computeVerticalScrollExtent()
    {
        if (mainRecyclerView != null)
        {
            return mainRecyclerView.computeVerticalScrollExtent();
        }
        return super.computeVerticalScrollExtent();
    }

    @Override
    public int computeVerticalScrollOffset()
    {
        if (mainRecyclerView != null)
        {
            return mainRecyclerView.computeVerticalScrollOffset();
        }
        return super.computeVerticalScrollOffset();
    }

    @Override
    public int computeVerticalScrollRange()
    {
        // Only the range call is guarded; a failure is logged and the LinearLayout value is
        // returned instead.
        try
        {
            if (mainRecyclerView != null)
            {
                return mainRecyclerView.computeVerticalScrollRange();
            }
        }
        catch (Exception e)
        {
            Logger2.d(e);
        }
        return super.computeVerticalScrollRange();
    }

    @Override
    public void onNestedPreScroll(@NonNull final View target,
            final int dx,
            final int dy,
            @NonNull final int[] consumed)
    {
        // The outer parent is offered the scroll first; whatever it puts in consumed[1] is removed
        // from dy, and only the remainder y is split below.
        dispatchNestedPreScroll(dx, dy, consumed, null);
        // Only the main list's scrolls are routed, and only while the header is attached; in every
        // other case only the upward dispatch happens.
        if (headerView == null || headerView.getParent() == null || target != mainRecyclerView)
        {
            return;
        }
        final int y = dy - consumed[1];
        ScrollerImp inner = null;
        consumedScroll[1] = 0;
        // A positive top means the header has not yet reached the top of its parent; zero or less
        // means it is there or past it, and the inner slider takes over.
        int headerViewTop = headerView.getTop();
        try
        {
            if (page != null)
            {
                inner = findScrollerImp(page);
            }
        }
        catch (Exception ignore)
        {
        }
        if (headerViewTop > 0)
        {
            if (y > 0)
            {
                // An upward scroll that would carry the header past the top: the list moves
                // exactly headerViewTop to pin it, and the slider takes the rest. Example: top 30
                // and y 50 give list 30, slider 20, consumed 50. Without a slider only 30 is
                // consumed and the list scrolls the other 20 itself. When y is below headerViewTop
                // nothing is consumed and the list scrolls normally.
                if (headerViewTop <= y)
                {
                    if (mainRecyclerView != null)
                    {
                        try
                        {
                            mainRecyclerView.scrollBy(0, headerViewTop);
                        }
                        catch (Exception e)
                        {
                            Logger2.d(e);
                        }
                    }
                    else
                    {
                        return;
                    }
                    if (inner != null)
                    {
                        try
                        {
                            inner.scrollBy(0, y - headerViewTop);
                        }
                        catch (Exception e)
                        {
                            Logger2.d(e);
                        }
                        consumedScroll[1] = y;
                    }
                    else
                    {
                        consumedScroll[1] = headerViewTop;
                    }
                }
            }
            else
            {
                // While the header is below the top, any move that is not upward, including y of
                // 0, resets the slider to its first item.
                if (inner != null)
                {
                    inner.scrollToPosition(0);
                }
            }
        }
        else
        {
            // Header pinned and scrolling up: the whole remainder goes to the slider; with no
            // slider nothing is consumed and the list scrolls.
            if (y > 0)
            {
                if (inner != null)
                {
                    try
                    {
                        inner.scrollBy(0, y);
                    }
                    catch (Exception e)
                    {
                        Logger2.d(e);
                    }
                    consumedScroll[1] = y;
                }
            }
            else
            {
                if (inner != null)
                {
                    // Header pinned and scrolling down: the slider unwinds before the list moves.
                    // An offset of 0 means the slider is at its start, so nothing is consumed.
                    int innerOffset = inner.computeVerticalScrollOffset();
                    if (innerOffset != 0)
                    {
                        // Example: offset 80 and y -50 let the slider take all -50, and the list
                        // stays put.
                        if (innerOffset > Math.abs(y))
                        {
                            try
                            {
                                inner.scrollBy(0, y);
                            }
                            catch (Exception e)
                            {
                                Logger2.d(e);
                            }
                            consumedScroll[1] = y;
                        }
                        else
                        {
                            // Example: offset 20 and y -50 move the slider -20 back to its start
                            // and the list -30, consuming -50 in total.
                            try
                            {
                                inner.scrollBy(0, -innerOffset);
                            }
                            catch (Exception e)
                            {
                                Logger2.d(e);
                            }
                            if (mainRecyclerView != null)
                            {
                                try
                                {
                                    mainRecyclerView.scrollBy(0, innerOffset + y);
                                }
                                catch (Exception e)
                                {
                                    Logger2.d(e);
                                }
                                consumedScroll[1] = y;
                            }
                            else
                            {
                                consumedScroll[1] = -innerOffset;
                            }
                        }
                    }
                }
            }
        }
        // Added, not assigned, so the total reported back to the list includes what the outer
        // parent already took; the list scrolls only dy minus that total.
        consumed[1] += consumedScroll[1];
    }

    @Override
    public void onNestedScroll(@NonNull final View target,
            final int dxConsumed,
            final int dyConsumed,
            final int dxUnconsumed,
            final int dyUnconsumed)
    {
        // Leftover vertical motion is passed upward; horizontal values are dropped to 0.
        dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, null);
    }

    /**
     * Flings are neither consumed nor passed upward here, so the child flings on its own.
     */
    @Override
    public boolean onNestedFling(@NonNull final View target,
            final float velocityX,
            final float velocityY,
            final boolean consumed)
    {
        return false;
    }

    @Override
    public boolean onNestedPreFling(@NonNull final View target,
            final float velocityX,
            final float velocityY)
    {
        return false;
    }

    @Override
    public void onNestedScrollAccepted(@NonNull final View child,
            @NonNull final View target,
            final int axes)
    {
        // Accepting a child's scroll starts this view's own nested scroll upward, which gives the
        // dispatches in onNestedPreScroll and onNestedScroll a parent to reach.
        parentScrollHelper.onNestedScrollAccepted(child, target, axes);
        startNestedScroll(View.SCROLL_AXIS_VERTICAL);
    }

    @Override
    public void onStopNestedScroll(@NonNull final View target)
    {
        // The untyped stop ends both sides at once, using the touch type.
        parentScrollHelper.onStopNestedScroll(target, 0/*ViewCompat.TYPE_TOUCH*/);
        stopNestedScroll();
    }

    @Override
    public int getNestedScrollAxes()
    {
        return parentScrollHelper.getNestedScrollAxes();
    }

    @Override
    public boolean onStartNestedScroll(@NonNull final View child, @NonNull final View target,
            final int axes, final int type)
    {
        // The typed overloads forward to the untyped handlers, so every input type takes the same
        // path; accept and stop keep the type so the outer scroll lasts until touch and fling end.
        return onStartNestedScroll(child, target, axes);
    }

    @Override
    public void onNestedScrollAccepted(@NonNull final View child, @NonNull final View target,
            final int axes, final int type)
    {
        parentScrollHelper.onNestedScrollAccepted(child, target, axes, type);
        startNestedScroll(View.SCROLL_AXIS_VERTICAL);
    }

    @Override
    public void onStopNestedScroll(@NonNull final View target, final int type)
    {
        parentScrollHelper.onStopNestedScroll(target, type);
        if (parentScrollHelper.getNestedScrollAxes() == 0)
        {
            stopNestedScroll();
        }
    }

    @Override
    public void onNestedPreScroll(@NonNull final View target, final int dx, final int dy,
            @NonNull final int[] consumed, final int type)
    {
        onNestedPreScroll(target, dx, dy, consumed);
    }

    @Override
    public void onNestedScroll(@NonNull final View target, final int dxConsumed, final int dyConsumed,
            final int dxUnconsumed, final int dyUnconsumed, final int type)
    {
        onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    /**
     * Must be called before any routing happens, since onNestedPreScroll compares its target with
     * this list. Each call adds one more scroll listener to the given list.
     */
    public void setMainRV(RecyclerView mainRecyclerView)
    {
        this.mainRecyclerView = mainRecyclerView;
        // When scrolling stops, record which daily-discover slider items became visible
        mainRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                {
                    // With page null, the lookup's NullPointerException is caught inside it, so
                    // nothing is recorded.
                    ScrollerImp scrollerImp = findScrollerImp(page);
                    if (scrollerImp != null)
                    {
                        RecyclerView.LayoutManager lm = scrollerImp.getLayoutManager();
                        if (lm instanceof LinearLayoutManager)
                        {
                            LinearLayoutManager manager = (LinearLayoutManager) lm;

                            int pos = manager.findLastVisibleItemPosition();
                            // Posted to the slider's queue, so the monitor is marked finished
                            // after this idle handling returns.
                            scrollerImp.post(new ExposureResetRunnable(NativeHomeNestedScrollLayout.this));
                            Object data = scrollerImp.getData(pos);
                            // Identity comparison against the shared load-more item: true only
                            // when that exact object is the last visible entry.
                            if (data == DailyDiscoveryLoader.Companion.getLoadMoreItem())
                            {
                                HashSet<Integer> reportedPositions = PerfStatsReporter.reportedIds;
                                // Each position is counted once: eventCount and renderTime change
                                // only the first time load-more is seen at that position, and
                                // later sightings keep the older renderTime.
                                if (!reportedPositions.contains(pos))
                                {
                                    reportedPositions.add(pos);
                                    PerfStatsReporter.eventCount++;
                                    PerfStatsReporter.renderTime = SystemClock.elapsedRealtime();
                                }
                                exposureActive = true;
                            }
                            else if (exposureActive)
                            {
                                // The first idle check after load-more leaves the last slot
                                // records the elapsed time; for example, renderTime 1000 ms and
                                // now 1450 ms give bindTime 450.
                                exposureActive = false;
                                PerfStatsReporter.bindTime = SystemClock.elapsedRealtime()
                                        - PerfStatsReporter.renderTime;
                            }

                            // Number of slider items visible after the first scroll
                            if (firstScrollPending)
                            {
                                // Inclusive count: first visible 0 and last visible 3 give 4.
                                PerfStatsReporter.firstScreenItemCount = pos
                                        - manager.findFirstVisibleItemPosition() + 1;
                                firstScrollPending = false;
                            }
                        }
                    }
                }
            }
        });

    }

    @Override
    public void setNestedScrollingEnabled(final boolean enabled)
    {
        // Routed to the child helper, which the constructor relies on when it enables nested
        // scrolling.
        childScrollHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(final int axes)
    {
        // Always starts a touch-type scroll, whatever the incoming type, matching the touch-type
        // stop below.
        return childScrollHelper.startNestedScroll(axes, 0/*ViewCompat.TYPE_TOUCH*/);
    }

    @Override
    public void stopNestedScroll()
    {
        childScrollHelper.stopNestedScroll(0/*ViewCompat.TYPE_TOUCH*/);
    }

    /**
     * The remaining child-side methods pass straight to childScrollHelper, which holds the parent
     * found by startNestedScroll.
     */
    @Override
    public boolean dispatchNestedFling(final float velocityX, final float velocityY, final boolean consumed)
    {
        return childScrollHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(final float velocityX, final float velocityY)
    {
        return childScrollHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(final int dx, final int dy, @Nullable final int[] consumed,
            @Nullable final int[] offsetInWindow)
    {
        return childScrollHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(final int dxConsumed, final int dyConsumed,
            final int dxUnconsumed, final int dyUnconsumed,
            @Nullable final int[] offsetInWindow)
    {
        return childScrollHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
                                   offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent()
    {
        return childScrollHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled()
    {
        return childScrollHelper.isNestedScrollingEnabled();
    }
}
