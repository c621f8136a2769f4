package com.ixtefen.rnrecyclerview.library.view;

import androidx.annotation.NonNull;

import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerHelper;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.common.UIManagerType;
import com.ixtefen.rnrecyclerview.library.scroll.ScrollEventFactory;

import java.util.Map;

/** Exports RecyclerRowView to JS as "RecyclerRow". */
public class RecyclerRowViewManager extends ViewGroupManager<RecyclerRowView> {

    @NonNull
    @Override
    public String getName() {
        return "RecyclerRow";
    }

    @NonNull
    @Override
    protected RecyclerRowView createViewInstance(@NonNull ThemedReactContext reactContext) {
        RecyclerRowView rowView = new RecyclerRowView(reactContext);
        rowView.eventDispatcher = UIManagerHelper.getEventDispatcher(reactContext, UIManagerType.DEFAULT);
        return rowView;
    }

    @ReactProp(name = "viewType")
    public void setViewType(RecyclerRowView view, String viewType) {
        view.viewType = viewType;
    }

    @ReactProp(name = "rowKey")
    public void setRowKey(RecyclerRowView view, String rowKey) {
        view.rowKey = rowKey;
    }

    @ReactProp(name = "innerRowId", defaultInt = -1)
    public void setInnerRowId(RecyclerRowView view, int innerRowId) {
        view.innerRowId = innerRowId;
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return MapBuilder.<String, Object>of(ScrollEventFactory.EVENT_NAME,
                MapBuilder.of("registrationName", ScrollEventFactory.EVENT_NAME));
    }
}
