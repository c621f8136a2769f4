package com.dalveren.serverstandin;

import com.dalveren.shopeetracker.config.model.Config;
import com.dalveren.shopeetracker.config.model.HttpSendStrategy;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/**
 * The stand-in's tracker config file (part of {@link ServerStandIn}), which the app's tracker fetches at start and on
 * each return to the foreground: the seed's batch size, upload period and the sending strategy of each event type, read
 * as the tracker's own Config and HttpSendStrategy, each strategy given for every locale (its "default" entry, which
 * the tracker takes for a locale the file does not name); and the posts of the tracker's event batches (the settings
 * tracker.url and tracker.apms.url), each kept and named in the log.
 */
final class TrackerDesk {

    /** The event batches the app posted, in their order. */
    final List<JsonArray> batches = new java.util.concurrent.CopyOnWriteArrayList<>();

    TrackerDesk(ServerStandIn server, JsonObject seed) {
        JsonObject tracker = seed.has("tracker_config") ? seed.getAsJsonObject("tracker_config") : new JsonObject();
        server.http.put("app/track_config/config_v2.json", (body, x) -> {
            JsonObject answer = ServerStandIn.GSON.toJsonTree(ServerStandIn.GSON.fromJson(tracker, Config.class)).getAsJsonObject();
            JsonObject strategies = tracker.has("strategies") ? tracker.getAsJsonObject("strategies") : new JsonObject();
            for (Map.Entry<String, JsonElement> strategy : strategies.entrySet()) {
                JsonObject locales = new JsonObject();
                locales.add("default", ServerStandIn.GSON.toJsonTree(ServerStandIn.GSON.fromJson(strategy.getValue(), HttpSendStrategy.class)));
                answer.add(strategy.getKey(), locales);
            }
            return answer;
        });
        for (String path : new String[] {"v4/tr/ar", "event-receiver/api/v4/ar"}) {
            server.http.put(path, (body, x) -> {
                JsonArray batch = body.getAsJsonArray("events");
                batches.add(batch);
                server.log.println("stand-in: tracker batch " + batches.size() + " to " + path + ": " + batch.size() + " events");
                return new JsonObject();
            });
        }
    }
}
