/*
 * Wraps a single optional boolean flag in a Wire protobuf message, built through the nested
 * Builder, with equals and hashCode based on that flag alone.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ChatbotInfo extends Message {

    private static final long serialVersionUID = 0L;
    @ProtoField(tag = 1, type = Message.Datatype.BOOL)
    public final Boolean triggered_by_server;

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ChatbotInfo)) return false;
        // Null and other types fail the instanceof test, and two null flags count as equal.
        return equals(this.triggered_by_server, ((ChatbotInfo) o).triggered_by_server);
    }

    @Override
    public int hashCode() {
        int hashCode = this.hashCode;
        // Boolean.hashCode is 1231 for true and 1237 for false, so a set flag's hash is cached; a
        // null flag yields 0, which leaves the cache at 0 and is recomputed on each call.
        return hashCode == 0 ? (this.hashCode = triggered_by_server != null ? triggered_by_server.hashCode() : 0) : hashCode;
    }

    public ChatbotInfo(Builder builder) {
        triggered_by_server = builder.triggered_by_server;
        setBuilder(builder);
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<ChatbotInfo> {

        public Boolean triggered_by_server;

        public Builder() {
        }

        public Builder(ChatbotInfo chatbot_info) {
            super(chatbot_info);
            // A null source leaves the flag null.
            if (chatbot_info == null) {
                return;
            }
            triggered_by_server = chatbot_info.triggered_by_server;
        }

        public ChatbotInfo.Builder triggered_by_server(Boolean triggered_by_server) {
            this.triggered_by_server = triggered_by_server;
            return this;
        }

        @Override
        public ChatbotInfo build() {
            return new ChatbotInfo(this);
        }
    }
}
