package com.ixtefen.rnrecyclerview.library.recycler;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the JS data source into the list's items and applies them through a diff.
 * The data source holds "items": each with itemId, rowType, and optionally viewType (the pooled
 * row type, rowType by default), isMounted and isMeasured.
 */
public class BatchExecutor {

    public final ReactRecyclerView recyclerView;

    public ReadableMap rnDataSource;

    public BatchExecutor(ReactRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void executeBatchOperations() {
        if (rnDataSource == null || !rnDataSource.hasKey("items")) {
            return;
        }
        ReadableArray array = rnDataSource.getArray("items");
        List<RecyclerItem> newItems = new ArrayList<>();
        for (int i = 0; array != null && i < array.size(); i++) {
            ReadableMap map = array.getMap(i);
            String rowType = map.hasKey("rowType") ? map.getString("rowType") : null;
            String viewType = map.hasKey("viewType") ? map.getString("viewType") : rowType;
            newItems.add(new RecyclerItem(
                    map.getString("itemId"),
                    rowType,
                    recyclerView.viewTypes.indexOf(viewType),
                    map.hasKey("isMounted") && map.getBoolean("isMounted"),
                    map.hasKey("isMeasured") && map.getBoolean("isMeasured")));
        }
        ReactRecyclerAdapter adapter = recyclerView.adapter;
        new ItemDiffTask(recyclerView, adapter, adapter.items, newItems).execute();
    }
}
