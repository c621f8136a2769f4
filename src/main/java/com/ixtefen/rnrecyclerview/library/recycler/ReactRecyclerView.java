package com.ixtefen.rnrecyclerview.library.recycler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.ui.home.native_home.NativeHomeCell;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.UIManagerHelper;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.ixtefen.cropimage.library.Md5Util2;
import com.ixtefen.rnrecyclerview.library.util.ViewPool;
import com.ixtefen.rnrecyclerview.library.util.ViewTypeSource;
import com.ixtefen.rnrecyclerview.library.view.RecyclerRowView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView for React: its React children are row views kept in a pool by view type and
 * handed to the adapter; the items come from the JS data source through the batch executor.
 */
public class ReactRecyclerView extends RecyclerView {

    public static final String EVENT_SCROLL = "onScroll";

    public static final String EVENT_SCROLL_TO_TOP = "onScrollToTop";

    /** A coordinator that hands scrolling to this list when it is its child list. */
    public interface b {
        RecyclerView getChildRecyclerView();
    }

    /** Gives the top of the parent that clips this list, for the visible percentages. */
    public interface c {
        int getParentTop();
    }

    /** Gives the top of the area of the screen this list shows in. */
    public interface ScrollState {
        int getVisibleTop();
    }

    /** The scroll state of the outer list that hosts this one. */
    public interface ScrollStateProvider {
        int getScrollState();
    }

    public final ViewPool viewPool = new ViewPool();

    public final ViewTypeSource viewTypes = new ViewTypeSource();

    public final ReactRecyclerAdapter adapter;

    public final BatchExecutor batchExecutor;

    /** The React children in React's order, whether or not a row currently shows them. */
    public final List<View> rowViews = new ArrayList<>();

    public boolean destroyed;

    public boolean trackParentTop;

    /** The native home cell this list sits in, if any; found when attached. */
    public View scrollHost;

    public c parentTopCallback;

    public b onScrollToTopListener;

    public boolean layoutPosted;

    public final Runnable measureAndLayout = new Runnable() {
        @Override
        public void run() {
            layoutPosted = false;
            measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            layout(getLeft(), getTop(), getRight(), getBottom());
        }
    };

    public ReactRecyclerView(Context context) {
        super(context);
        setLayoutManager(new ReactLinearLayoutManager(context, this));
        adapter = new ReactRecyclerAdapter(viewPool, viewTypes);
        adapter.registerAdapterDataObserver(new ForceLayoutObserver(this));
        setAdapter(adapter);
        batchExecutor = new BatchExecutor(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                dispatchScrollState(EVENT_SCROLL, dx, dy);
                if (dy < 0 && !canScrollVertically(-1) && onScrollToTopListener != null
                        && onScrollToTopListener.getChildRecyclerView() == ReactRecyclerView.this) {
                    dispatchScrollState(EVENT_SCROLL_TO_TOP, dx, dy);
                }
            }
        });
    }

    public static ReactLinearLayoutManager getReactLayoutManager(ReactRecyclerView recyclerView) {
        return (ReactLinearLayoutManager) recyclerView.getLayoutManager();
    }

    public c getParentTopCallback() {
        return parentTopCallback;
    }

    public void setParentTopCallback(c parentTopCallback) {
        this.parentTopCallback = parentTopCallback;
    }

    public void setOnScrollToTopListener(b listener) {
        this.onScrollToTopListener = listener;
    }

    /** Called by the layout manager after each layout pass: JS learns the visible rows. */
    public void onLayoutFinished() {
        dispatchScrollState(EVENT_SCROLL, 0, 0);
    }

    public void dispatchScrollState(String eventName, int dx, int dy) {
        if (destroyed || !(getContext() instanceof ReactContext)) {
            return;
        }
        EventDispatcher dispatcher = UIManagerHelper.getEventDispatcherForReactTag((ReactContext) getContext(), getId());
        if (dispatcher != null) {
            Object tag = getTag();
            dispatcher.dispatchEvent(Md5Util2.buildScrollState(getId(), eventName, dx, dy,
                    tag instanceof String ? (String) tag : null, getReactLayoutManager(this), this));
        }
    }

    /** Scrolls the row at position to offset pixels from the top, then lines up the outer list. */
    public void scrollToIndex(int position, int offset) {
        getReactLayoutManager(this).scrollToPositionWithOffset(position, offset);
        post(new ScrollAdjuster(this, position, offset));
    }

    public void addRow(View child, int index) {
        rowViews.add(index, child);
        if (child instanceof RecyclerRowView) {
            String viewType = ((RecyclerRowView) child).getViewType();
            viewTypes.indexOf(viewType);
            viewPool.add(viewType, child);
        }
    }

    public void removeRow(int index) {
        View child = rowViews.remove(index);
        if (child instanceof RecyclerRowView) {
            viewPool.remove(((RecyclerRowView) child).getViewType(), child);
        }
        if (child.getParent() instanceof ViewGroup) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent parent = getParent();
        while (parent != null && !(parent instanceof NativeHomeCell)) {
            parent = parent.getParent();
        }
        scrollHost = (View) parent;
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        // React does not run layout passes for native children, so one is posted here. The
        // runnable is still null while the RecyclerView constructor runs.
        if (measureAndLayout != null && !layoutPosted) {
            layoutPosted = true;
            post(measureAndLayout);
        }
    }
}
