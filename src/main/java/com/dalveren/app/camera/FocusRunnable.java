/*
 * Runs one focus request on a CameraController for a given area, then posts the preview's centre
 * point as a CAMERA_FOCUS event on the UI bus.
 */
package com.dalveren.app.camera;

import android.graphics.Rect;
import android.util.Pair;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.logging.Logger2;

public class FocusRunnable implements java.lang.Runnable {

	/**
	 * the camera object
	 */
	public final CameraController camera;
	
	/**
	 * the focus area
	 */
	public final Rect focusArea;
	
	public FocusRunnable(CameraController camera, Rect focusArea) {
		this.camera = camera;
		this.focusArea = focusArea;
	}

	@Override
	public void run() {
		// If focusOn throws, the event is skipped and the exception is logged. With a 1281x720
		// preview, integer division posts the pair (640, 360).
		try {
			camera.focusOn(focusArea);
			
			// post the preview centre on the UI bus
			EventBus.post("CAMERA_FOCUS", new BusEvent(new Pair<Integer, Integer>(camera.previewWidth/2, camera.previewHeight/2)), EventBus.BusType.UI_BUS);
		} catch (RuntimeException e) {
			Logger2.logException(e);
		}
	}

}
