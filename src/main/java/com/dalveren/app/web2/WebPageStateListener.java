/*
 * Passes screen resume and pause on to the page view held in data. On resume, when a delay is
 * wanted and the page is not paused, the delayed runnable is scheduled.
 */
package com.dalveren.app.web2;

import android.widget.FrameLayout;

import com.dalveren.app.ui.base.ScreenPresenter;
import com.dalveren.app.util.logs.WebBridgeLogger;

public class WebPageStateListener extends ScreenPresenter<WebPageBaseView> {
	@Override
	public void onStart() {

	}

	@Override
	public void onStop() {

	}

	@Override
	public void onResume() {
		data.webViewLifecycle.onResume();

		if (data.shouldDelay && !data.paused) {
			data.delayedShowPending = true;
			// The delayed runnable fires after 1000 ms, and delayedShowPending marks it as
			// outstanding.
			data.postDelayed(data.delayedRunnable, 1000L);
		}
	}

	@Override
	public void onPause() {
		if (data.needsReattach) {
			// Both -1 values are MATCH_PARENT, so the re-added web view fills the container.
			data.container.addView(data.webView, new FrameLayout.LayoutParams(-1, -1));
		}

		data.needsReattach = false;
		data.delayedShowPending = false;
		data.paused = false;
		data.webViewLifecycle.onPause();

		WebBridgeLogger.currentRequest = data.getCurrentUrl();
	}
}
