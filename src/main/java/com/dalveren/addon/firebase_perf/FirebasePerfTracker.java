package com.dalveren.addon.firebase_perf;

/**
 * The firebase perf tracker of the user graph, which the React graph hands on (ReactComponentImpl.firebasePerfTracker()).
 * No caller reads a member of it yet, so it holds nothing.
 */
public class FirebasePerfTracker {
}
