package com.dalveren.app.web2;

import android.content.Intent;
import android.os.Bundle;

import com.dalveren.app.ui.webview.WebPageActivity_;

/**
 * The manifest's web SDK page screen: {@link WebPageActivity} with its page's URL, title (the
 * "navbar" message's title), the script handed over by the opening page and whether it was
 * presented from the bottom, read from the intent's extras.
 */
public final class WebPageActivity2_ extends WebPageActivity {

	public final void loadExtras() {
		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			return;
		}
		if (extras.containsKey("url")) {
			url = extras.getString("url");
		}
		if (extras.containsKey("navbar")) {
			title = WebPageActivity_.navbarTitle(extras.getString("navbar"));
		}
		if (extras.containsKey("lastPageJs")) {
			lastPageJs = extras.getString("lastPageJs");
		}
		if (extras.containsKey("isPresentModel")) {
			exitAnimEnabled = extras.getBoolean("isPresentModel");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		loadExtras();
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setIntent(Intent newIntent) {
		super.setIntent(newIntent);
		loadExtras();
	}
}
