package com.dalveren.app.ui.base;

/**
 * The app's activity lifecycle tracker under the name some graphs give it.
 */
public class ActivityStack extends ActivityLifecycleTracker {
}
