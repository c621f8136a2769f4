package com.ixtefen.rnrecyclerview.library.recycler;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

/**
 * Exports ReactRecyclerView to JS as "RNRecyclerView". React's children become the pooled rows;
 * they are not added to the list as views.
 */
public class ReactRecyclerViewManager extends ViewGroupManager<ReactRecyclerView> {

    public static final int COMMAND_SCROLL_TO_INDEX = 1;

    @NonNull
    @Override
    public String getName() {
        return "RNRecyclerView";
    }

    @NonNull
    @Override
    protected ReactRecyclerView createViewInstance(@NonNull ThemedReactContext reactContext) {
        return new ReactRecyclerView(reactContext);
    }

    @ReactProp(name = "dataSource")
    public void setDataSource(ReactRecyclerView view, @Nullable ReadableMap dataSource) {
        view.batchExecutor.rnDataSource = dataSource;
        view.batchExecutor.executeBatchOperations();
    }

    @ReactProp(name = "trackParentTop")
    public void setTrackParentTop(ReactRecyclerView view, boolean trackParentTop) {
        view.trackParentTop = trackParentTop;
    }

    @Override
    public void addView(ReactRecyclerView parent, View child, int index) {
        parent.addRow(child, index);
    }

    @Override
    public int getChildCount(ReactRecyclerView parent) {
        return parent.rowViews.size();
    }

    @Override
    public View getChildAt(ReactRecyclerView parent, int index) {
        return parent.rowViews.get(index);
    }

    @Override
    public void removeViewAt(ReactRecyclerView parent, int index) {
        parent.removeRow(index);
    }

    @Override
    public void onDropViewInstance(@NonNull ReactRecyclerView view) {
        // Pending diffs check this flag and drop their updates.
        view.destroyed = true;
        super.onDropViewInstance(view);
    }

    @Override
    public Map<String, Integer> getCommandsMap() {
        return MapBuilder.of("scrollToIndex", COMMAND_SCROLL_TO_INDEX);
    }

    @Override
    public void receiveCommand(@NonNull ReactRecyclerView view, int commandId, @Nullable ReadableArray args) {
        if (commandId == COMMAND_SCROLL_TO_INDEX && args != null) {
            int offset = args.size() > 1 ? (int) PixelUtil.toPixelFromDIP(args.getDouble(1)) : 0;
            view.scrollToIndex(args.getInt(0), offset);
        }
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return MapBuilder.<String, Object>of(
                ReactRecyclerView.EVENT_SCROLL, MapBuilder.of("registrationName", ReactRecyclerView.EVENT_SCROLL),
                ReactRecyclerView.EVENT_SCROLL_TO_TOP, MapBuilder.of("registrationName", ReactRecyclerView.EVENT_SCROLL_TO_TOP));
    }
}
