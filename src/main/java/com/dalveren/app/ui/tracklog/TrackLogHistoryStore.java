package com.dalveren.app.ui.tracklog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The signed-in user's history of tracked events, newest last, that the tracking-log screen lists.
 */
public class TrackLogHistoryStore {
    public final AtomicReference<List<TrackLogPresenter>> historyValue =
            new AtomicReference<List<TrackLogPresenter>>(new ArrayList<>());
}
