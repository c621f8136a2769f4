package com.ixtefen.rnrecyclerview.library.scroll;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.events.Event;

/**
 * A scroll event of a list: the scrolled distance and the first and last visible rows with the
 * percentage of each that shows.
 */
public class ScrollState extends Event<ScrollState> {

    public final String eventName;

    public final int dx;

    public final int dy;

    public final String listTag;

    public final int firstVisibleIndex;

    public final int firstVisiblePercent;

    public final int lastVisibleIndex;

    public final int lastVisiblePercent;

    public ScrollState(int viewTag, String eventName, int dx, int dy, String listTag,
            int firstVisibleIndex, int firstVisiblePercent, int lastVisibleIndex, int lastVisiblePercent) {
        super(viewTag);
        this.eventName = eventName;
        this.dx = dx;
        this.dy = dy;
        this.listTag = listTag;
        this.firstVisibleIndex = firstVisibleIndex;
        this.firstVisiblePercent = firstVisiblePercent;
        this.lastVisibleIndex = lastVisibleIndex;
        this.lastVisiblePercent = lastVisiblePercent;
    }

    public static ScrollState create(int viewTag, String eventName, int dx, int dy, String listTag,
            int firstVisibleIndex, int firstVisiblePercent, int lastVisibleIndex, int lastVisiblePercent) {
        return new ScrollState(viewTag, eventName, dx, dy, listTag,
                firstVisibleIndex, firstVisiblePercent, lastVisibleIndex, lastVisiblePercent);
    }

    @Override
    public String getEventName() {
        return eventName;
    }

    @Override
    public boolean canCoalesce() {
        // Only the newest visible range matters to JS; distances are not summed.
        return true;
    }

    @Override
    protected WritableMap getEventData() {
        WritableMap map = Arguments.createMap();
        map.putDouble("dx", PixelUtil.toDIPFromPixel(dx));
        map.putDouble("dy", PixelUtil.toDIPFromPixel(dy));
        map.putString("tag", listTag);
        map.putInt("firstVisibleIndex", firstVisibleIndex);
        map.putInt("firstVisiblePercent", firstVisiblePercent);
        map.putInt("lastVisibleIndex", lastVisibleIndex);
        map.putInt("lastVisiblePercent", lastVisiblePercent);
        return map;
    }
}
