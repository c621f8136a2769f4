/*
 * Wire protobuf message that pairs a Header (tag 1) with an opaque byte body (tag 2). The Builder
 * collects both fields, and build() creates the immutable Event. equals and hashCode compare and
 * hash only those two fields, and the hash is cached in the hashCode field inherited from Message.
 */
package com.dalveren.sz.sztrackingkit.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class Event extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1)
    public final Header header;

    @ProtoField(tag = 2, type = Message.Datatype.BYTES)
    public final ByteString body;

    static {
        ByteString emptyBody = ByteString.EMPTY;
    }

    public Event(Header header, ByteString body) {
        this.header = header;
        this.body = body;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Event)) return false;
        Event o = (Event) other;
        return equals(header, o.header)
                && equals(body, o.body);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // Zero means the hash is not yet computed, so a message whose hash really is zero
        // recomputes it on each call. Example: a header hash of 2 and a body hash of 5 give 2 * 37
        // + 5 = 79.
        if (result == 0) {
            result = header != null ? header.hashCode() : 0;
            result = result * 37 + (body != null ? body.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<Event> {

        public Header header;

        public ByteString body;

        public Builder() {
        }

        public Builder(Event message) {
            super(message);
            // A null message yields an empty builder with both fields null.
            if (message == null) return;
            this.header = message.header;
            this.body = message.body;
        }

        public Builder header(Header header) {
            this.header = header;
            return this;
        }

        public Builder body(ByteString body) {
            this.body = body;
            return this;
        }

        @Override
        public Event build() {
            Event event = new Event(header, body);
            event.setBuilder(this);
            return event;
        }
    }
}
