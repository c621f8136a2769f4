package com.dalveren.app.ui.tracklog;

/**
 * The user-scoped tracking-log history, under the name the user's component gives it; the
 * component hands the same object out as the TrackLogObserver and TrackLogHistoryStore.
 */
public class TrackLogManager extends TrackLogObserver {
}
