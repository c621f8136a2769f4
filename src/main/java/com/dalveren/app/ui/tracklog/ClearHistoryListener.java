/*
 * Clears the track-log history on click by swapping in an empty list while holding the store's
 * monitor, then redraws the owning view.
 */
package com.dalveren.app.ui.tracklog;

import android.view.View;

import java.util.ArrayList;

public class ClearHistoryListener implements View.OnClickListener {

    public final TrackLogBaseView adapter;

    public ClearHistoryListener(TrackLogBaseView adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        TrackLogHistoryStore historyStore  = this.adapter.historyStore;
        synchronized (historyStore) {
            historyStore.historyValue.set(new ArrayList<>());
        }
        adapter.refreshView();
    }
}
