/*
 * Base for routes whose screen is opened with startActivityForResult. The final onNavigate builds
 * the intent with the inherited createIntent and uses the subclass's request code. It does nothing
 * when either the intent or the activity is null.
 */
package com.dalveren.app.apprl.routes.base;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.dalveren.navigator.routing.ActivityRoute;
import com.dalveren.navigator.routing.ParsedRoute;

public abstract class StartForResultRoute extends ActivityRoute {

	public abstract int getRequestCode();

	@Override
	public final void onNavigate(Activity currentActivity, ParsedRoute route, JsonObject data, boolean isRoot,
			boolean clearInactiveActivityBelow) {
		Intent intent = createIntent(currentActivity, route, data, isRoot);
		if (intent != null && currentActivity != null) {
			currentActivity.startActivityForResult(intent, getRequestCode());
		}
	}

	@Override
	public final boolean isSingleTop() {
		// A request code of -1 turns single-top off; Android also returns no result for negative
		// codes.
		return getRequestCode() != -1;
	}
}
