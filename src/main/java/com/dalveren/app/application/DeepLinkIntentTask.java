/*
 * Runnable that, when run, passes the Intent captured at construction to the application's static
 * handleIntent.
 */
package com.dalveren.app.application;

import android.content.Intent;

public class DeepLinkIntentTask implements Runnable {

	public final Intent intent;

	public DeepLinkIntentTask(Intent intent) {
		this.intent = intent;
	}

	@Override
	public void run() {
		ShopeeApplication.handleIntent(intent);
	}

}
