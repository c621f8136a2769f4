package com.dalveren.sz.sztrackingkit.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * A batch of tracking events, as posted to the report endpoint.
 */
public final class EventList extends Message {
    private static final long serialVersionUID = 0L;

    public static final List<Event> DEFAULT_EVENTS = Collections.emptyList();

    @ProtoField(tag = 1, label = Message.Label.REPEATED, messageType = Event.class)
    public final List<Event> events;

    public EventList(List<Event> events) {
        this.events = immutableCopyOf(events);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof EventList)) return false;
        return equals(events, ((EventList) other).events);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        return result != 0 ? result : (hashCode = events != null ? events.hashCode() : 1);
    }

    public static final class Builder extends Message.Builder<EventList> {
        public List<Event> events;

        public Builder() {
        }

        public Builder(EventList message) {
            super(message);
            if (message == null) return;
            this.events = message.events == null ? null : new java.util.ArrayList<>(message.events);
        }

        public Builder events(List<Event> events) {
            this.events = checkForNulls(events);
            return this;
        }

        @Override
        public EventList build() {
            EventList list = new EventList(events);
            list.setBuilder(this);
            return list;
        }
    }
}
