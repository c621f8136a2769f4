/*
 * An ActivityStateListener that ignores both events. ActivityLifecycleTracker uses it whenever no
 * listener is set, and the constructor argument is not kept.
 */
package com.dalveren.sz.chatbot.util;

import android.app.Activity;

public class NoOpActivityListener implements ActivityLifecycleTracker.ActivityStateListener {

	public NoOpActivityListener(ActivityLifecycleTracker activityLifecycleTracker) {
	}

	@Override
	public void onResumed(Activity activity) {
	}

	@Override
	public void onPaused(Activity activity) {
	}
}
