/*
 * Handles errors in the home data stream by turning a failure into an empty but well-formed result
 * for a HomeDataCallback. It marks the failure on the perf tracker, and for a non-null error it
 * reports null refresh ids and then an empty component list. That list comes with null data, an
 * empty JSON string and exactly one ErrorInfo.
 */
package com.dalveren.app.ui.home.native_home.service;

import com.dalveren.app.react.modules.app.appmanager.AppUtils;
import com.dalveren.app.ui.home.native_home.perf.HomePerfTracker;

import java.util.Map;

import org.json.JSONException;

public final class HomeErrorConsumer<T> implements io.reactivex.functions.Consumer {
    public final HomePerfTracker perfTracker;
    public final HomeDataCallback callback;
    public HomeErrorConsumer(HomePerfTracker perfTracker, HomeDataCallback callback) {
        this.perfTracker = perfTracker;
        this.callback = callback;
    }
    @Override
    public void accept(final Object o) throws JSONException {
        final Throwable error = (Throwable) o;
        this.perfTracker.onFailure();
        if (error != null) {
            error.printStackTrace();
            this.callback.onIdsLoaded(null);
            HomeDataCallback callback = this.callback;
            kotlin.collections.EmptyList emptyList = kotlin.collections.EmptyList.INSTANCE;
            Throwable error2 = new Throwable("No data");
            // The single entry is keyed by the homepage API path and holds a new generic "No data"
            // throwable, not the error that was received.
            Map map = kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("api/v4/native/homepage", error2));
            ErrorInfo errorInfo = new ErrorInfo(true, null, map);
            callback.onDataLoaded(emptyList, null, "", kotlin.collections.CollectionsKt.listOf(errorInfo));
        }
    }
}
