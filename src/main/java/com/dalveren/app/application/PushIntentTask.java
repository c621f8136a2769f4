/*
 * Runnable that, when run, passes its stored Intent to the application's static handleIntent, the
 * same call DeepLinkIntentTask makes.
 */
package com.dalveren.app.application;

import android.content.Intent;

public class PushIntentTask implements Runnable {

	public final Intent intent;

	public PushIntentTask(Intent intent) {
		this.intent = intent;
	}

	@Override
	public void run() {
		ShopeeApplication.handleIntent(intent);
	}

}
