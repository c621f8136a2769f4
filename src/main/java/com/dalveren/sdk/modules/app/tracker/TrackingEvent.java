package com.dalveren.sdk.modules.app.tracker;

import com.google.gson.JsonObject;

/** One user-action event that an SDK library hands the host app's tracker. */
public class TrackingEvent {
    public final TrackingInfo info;
    public final String type;
    public final String source;
    public final long timestamp;

    public TrackingEvent(Builder builder) {
        info = builder.info;
        type = builder.type;
        source = builder.source;
        timestamp = builder.timestamp;
    }

    public static class Builder {
        private TrackingInfo info;
        private String type;
        private String source;
        private long timestamp;

        public Builder info(TrackingInfo info) {
            this.info = info;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder source(String source) {
            this.source = source;
            return this;
        }

        public Builder timestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public TrackingEvent build() {
            return new TrackingEvent(this);
        }
    }

    /** What was done where: operation on a target of a page (section), with its data. */
    public static class TrackingInfo {
        public final String operation;
        public final JsonObject data;
        public final String pageSection;
        public final String pageType;
        public final String targetType;
        public final int usageId;

        public TrackingInfo(Builder builder) {
            operation = builder.operation;
            data = builder.data;
            pageSection = builder.pageSection;
            pageType = builder.pageType;
            targetType = builder.targetType;
            usageId = builder.usageId;
        }

        public static class Builder {
            private String operation;
            private JsonObject data;
            private String pageSection;
            private String pageType;
            private String targetType;
            private int usageId;

            public Builder operation(String operation) {
                this.operation = operation;
                return this;
            }

            public Builder data(JsonObject data) {
                this.data = data;
                return this;
            }

            public Builder pageSection(String pageSection) {
                this.pageSection = pageSection;
                return this;
            }

            public Builder pageType(String pageType) {
                this.pageType = pageType;
                return this;
            }

            public Builder targetType(String targetType) {
                this.targetType = targetType;
                return this;
            }

            public Builder usageId(int usageId) {
                this.usageId = usageId;
                return this;
            }

            public TrackingInfo build() {
                return new TrackingInfo(this);
            }
        }
    }
}
