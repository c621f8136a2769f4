package com.dalveren.app.ui.home.activity;

import com.google.gson.JsonObject;
import com.dalveren.app.data.viewmodel.ActivityItemInfo;
import com.dalveren.app.tracking.impression.ImpressionTrackable;

import kotlin.jvm.functions.Function1;

/**
 * The impression observer's item resolver for the activities list: the row at a position is
 * tracked by its activity id; header, footer and out-of-range positions give null.
 */
public final class ActivityImpressionDelegate implements Function1<Integer, ImpressionTrackable> {
    public final ActivityItemAdapter adapter;

    public ActivityImpressionDelegate(ActivityItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public ImpressionTrackable invoke(Integer position) {
        final ActivityItemInfo item = position == null ? null : adapter.getItemAt(position);
        if (item == null) {
            return null;
        }
        return new ImpressionTrackable() {
            @Override
            public JsonObject getTrackingImpressionData() {
                JsonObject data = new JsonObject();
                data.addProperty("activity_id", item.getActivityId());
                return data;
            }

            @Override
            public String getTrackingImpressionId() {
                return String.valueOf(item.getActivityId());
            }
        };
    }
}
