/*
 * Serves the ONGOING_INCOME path by building its own MyIncomeActivity_ intent instead of naming an
 * activity class, so the income screen opens with a mode and title of its own.
 */
package com.dalveren.app.apprl.routes.shop;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.dalveren.app.apprl.routes.base.CommonServiceRoute;
import com.dalveren.app.ui.income.MyIncomeActivity_;
import com.dalveren.ar.R;
import com.dalveren.navigator.routing.ParsedRoute;
import com.dalveren.navigator.routing.path.PathMatcher;
import com.dalveren.navigator.routing.path.SimplePathMatcher;

/**
 * Opens My Income in mode 1, titled as pending release.
 */
public final class OngoingIncomeRoute extends CommonServiceRoute {

	@Override
	public PathMatcher getPathMatcher() {
		return new SimplePathMatcher("ONGOING_INCOME");
	}

	@Override
	public Class getActivityClass() {
		// Returns null because createIntent picks the target activity itself.
		return null;
	}

	@Override
	public Intent createIntent(Activity currentActivity, ParsedRoute route, JsonObject queryObject, boolean isRoot) {
		Intent intent = new Intent(currentActivity, MyIncomeActivity_.class);
		intent.putExtra("mode", 1);
		// The title extra is the int resource id, not the resolved text.
		intent.putExtra("title", R.string.sp_label_pending_release);
		return intent;
	}
}
