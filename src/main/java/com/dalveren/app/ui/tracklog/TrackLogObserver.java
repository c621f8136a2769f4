package com.dalveren.app.ui.tracklog;

/**
 * The user-scoped tracking-log history under the name UserComponent gives it; the user's
 * TrackLogManager is the one instance behind it.
 */
public class TrackLogObserver extends TrackLogHistoryStore {
}
