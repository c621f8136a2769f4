package com.dalveren.app.tracking;

import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.tracking.trackingv3.model.Info;
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent;
import com.dalveren.app.tracking.trackingv3.model.UserActionV3;
import com.google.gson.JsonObject;

import java.util.Collections;

/**
 * The signed-in user's tracking helper, which the user component hands to the pages it builds.
 * Most pages track through their BiTracker; the action box marks its items seen and clicked here,
 * each mark handed to the tracking library as one v3 user action.
 */
public class TrackingHelper {

    private static final String PAGE_TYPE = "action_box";

    private static Info.InfoBuilder item() {
        return Info.InfoBuilder.Companion.builder().withPageType(PAGE_TYPE).withTargetType("action_item");
    }

    private static void send(Info info) {
        UserActionV3.create(new TrackingEvent(info)).log();
    }

    /** Whether events are handed to the tracking library: the "biEnabled" setting, on by default. */
    public boolean isEnabled() {
        return SettingConfigStore.getInstance().biEnabled();
    }

    /** The action item [actionId] was seen. */
    public void markSeen(long actionId) {
        JsonObject data = new JsonObject();
        data.addProperty("action_id", actionId);
        send(Info.Companion.impression(item(), Collections.singletonList(data)));
    }

    /** The action item [actionId] of the type and category was clicked at position. */
    public void markClicked(long actionId, int actionType, int actionCategory, boolean unread, int position) {
        JsonObject data = new JsonObject();
        data.addProperty("action_id", actionId);
        data.addProperty("action_type", actionType);
        data.addProperty("action_category", actionCategory);
        data.addProperty("is_unread", unread);
        data.addProperty("location", position);
        send(Info.Companion.click(item(), data));
    }
}
