/*
 * Exposes addTrackingEvent to React Native. The JS side passes a JSON string, which is parsed into
 * an EventEntity and forwarded to SSZTracker.report. The promise resolves true once the event is
 * forwarded, or false when parsing fails or yields null.
 */
package com.dalveren.sz.ssztracking.rn;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.google.gson.internal.Primitives;
import com.google.gson.Gson;
import com.dalveren.sz.log.Logger2;
import com.dalveren.sz.ssztracking.SSZTracker;

@ReactModule(name = SSZRNTrackingEventModule.NAME)
public class SSZRNTrackingEventModule extends ReactContextBaseJavaModule {

    public static final String NAME = "SSZRNTrackingEventModule";

    public SSZRNTrackingEventModule(@NonNull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public boolean canOverrideExistingModule() {
        // Returning true lets this module replace another native module registered under the same
        // name.
        return true;
    }

    @ReactMethod
    public void addTrackingEvent(String reportInfo, Promise promise) {
        EventEntity event = null;
        try {
            Gson gson = new Gson();
            Class<EventEntity> jsonobjectClass = EventEntity.class;
            // For a non-primitive class Primitives.wrap returns the class itself, so this is a
            // plain cast, and a null reportInfo gives a null event from Gson.
            event = Primitives.wrap(jsonobjectClass).cast(gson.fromJson(reportInfo, jsonobjectClass));
        } catch (Exception e) {
            Logger2.report(e, "get report json from rn failed", false, false);
        }
        if (null == event) {
            promise.resolve(false);
            return;
        }
        SSZTracker.report(event.sceneId, event.eventId, event.timestamp, event.jsonString);
        Logger2.tag("SZRNTrack:" + event.eventId).log(reportInfo);
        // True means only that the event was handed over, because SSZTracker.report logs its own
        // failures and returns nothing.
        promise.resolve(true);
    }
}
