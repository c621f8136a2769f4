/*
 * Activity based on OtpFlowActivity that reads the "requestData" string extra into requestData and
 * notifies view listeners whenever content is set. onCreate swaps in this activity's notifier and
 * loads the extra before super.onCreate so the parent already sees it, then restores the previous
 * notifier. Each setContentView overload notifies after the view is in place, and setIntent
 * reloads the extra from the new intent.
 */
package com.dalveren.app.ui.auth2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OtpV4SharedServiceProxyActivity_ extends OtpFlowActivity
		implements HasViews {

	public final static int DEFAULT_VALUE = 0;
	public final OnViewChangedNotifier viewRegistry = new OnViewChangedNotifier();

	@Override
	public <T extends View> T internalFindViewById(int i) {
		return (T) findViewById(i);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewRegistry);
		loadRequestData();
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);

	}

	public final void loadRequestData() {
		Bundle extras = getIntent().getExtras();
		// With no extras or no "requestData" key, requestData keeps its current value, so a new
		// intent without the key leaves the old value in place.
		if (extras != null) {
			if (extras.containsKey("requestData")) {
				requestData = (java.lang.String) extras.getString("requestData");
			}
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		viewRegistry.notifyViewChanged((HasViews) this);
	}

	@Override
	public void setIntent(Intent newIntent) {
		super.setIntent(newIntent);
		loadRequestData();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		viewRegistry.notifyViewChanged((HasViews) this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		viewRegistry.notifyViewChanged((HasViews) this);
	}
}
