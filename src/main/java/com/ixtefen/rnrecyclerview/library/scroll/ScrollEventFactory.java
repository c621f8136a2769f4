package com.ixtefen.rnrecyclerview.library.scroll;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;

/**
 * Builds the event a row sends when scrolling binds it to an item, so JS renders that item's
 * content into the row.
 */
public final class ScrollEventFactory {

    public static final String EVENT_NAME = "onRowBind";

    private ScrollEventFactory() {
    }

    public static Event<?> create(int viewTag, int rowIndex, String itemId, String rowKey, String rowType) {
        return new RowBindEvent(viewTag, rowIndex, itemId, rowKey, rowType);
    }

    static final class RowBindEvent extends Event<RowBindEvent> {

        private final int rowIndex;

        private final String itemId;

        private final String rowKey;

        private final String rowType;

        RowBindEvent(int viewTag, int rowIndex, String itemId, String rowKey, String rowType) {
            super(viewTag);
            this.rowIndex = rowIndex;
            this.itemId = itemId;
            this.rowKey = rowKey;
            this.rowType = rowType;
        }

        @Override
        public String getEventName() {
            return EVENT_NAME;
        }

        @Override
        public boolean canCoalesce() {
            // Every binding counts: a row can be bound to several items in one frame.
            return false;
        }

        @Override
        protected WritableMap getEventData() {
            WritableMap map = Arguments.createMap();
            map.putInt("rowIndex", rowIndex);
            map.putString("itemId", itemId);
            map.putString("rowKey", rowKey);
            map.putString("rowType", rowType);
            return map;
        }
    }
}
