/*
 * Two ways to process a MediaData item. processMedia takes a processId and a MediaProcessListener,
 * whose track call receives a page type, message id, sender flag and two durations.
 * processMediaWithResult reports a path, size, keep-path flag and duration.
 */
package com.dalveren.app.util;

import com.dalveren.app.ui.image.MediaData;

// processes media items and reports the outcome through listeners
public interface MediaProcessor {
	interface MediaResultListener {
		void onResult(String path, Long fileSize, Boolean keepPath, Integer durationMs);
	}

	interface MediaProcessListener {
		void track(String pageType, long messageId, boolean isSender, int originalDuration, int duration);
	}

	void processMedia(MediaData mediaData, Long processId, MediaProcessListener listener);
	void processMediaWithResult(MediaData mediaData, MediaResultListener listener);

}
