package com.ixtefen.android.appkit.eventbus;

/**
 * What an EventBus post carries to its listeners: an optional data object.
 */
public class BusEvent {
    public Object data;

    public BusEvent() {
    }

    public BusEvent(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "BusEvent{" + data + "}";
    }
}
