/*
 * Single entry point that hands the status tab JSON to a Runnable on BackgroundExecutor, with no
 * id, no delay and the "WebProcessor" serial, so parsing and preference writes run off the
 * caller's thread.
 */
package com.dalveren.friends.status.service.notification.interactor;

import com.google.gson.JsonElement;

import org.androidannotations.api.BackgroundExecutor;

public final class ReactChatStatusTabUpdateProcessor {
    public static final ReactChatStatusTabUpdateProcessor INSTANCE = new ReactChatStatusTabUpdateProcessor();

    private ReactChatStatusTabUpdateProcessor() {

    }

    public final void process(JsonElement json) {
        BackgroundExecutor.execute(new ReactChatStatusTabUpdateProcessor$process$1(json), "", 0L, "WebProcessor");
    }
}
