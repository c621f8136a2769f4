/*
 * Queues interaction JSON on BackgroundExecutor under the same "WebProcessor" serial as the status
 * tab processor, so tasks from both run one after another in submission order.
 */
package com.dalveren.friends.status.service.notification.interactor;

import com.google.gson.JsonElement;

import org.androidannotations.api.BackgroundExecutor;

public final class ReactFriendsStatusInteractionProcessor {
    public static final ReactFriendsStatusInteractionProcessor INSTANCE = new ReactFriendsStatusInteractionProcessor();

    private ReactFriendsStatusInteractionProcessor() {

    }

    public final void process(JsonElement json) {
        BackgroundExecutor.execute(new ReactFriendsStatusInteractionProcessor$process$1(json), "", 0L, "WebProcessor");
    }
}
