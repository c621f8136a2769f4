/*
 * Route for "GOOGLE_REGISTRATION" that deserializes the route JSON into third-party auth data and
 * opens ThirdPartySignUpActivity_ with it. getActivityClass returns null because createIntent
 * builds the intent itself, and a null result from createIntent means there is nothing to open.
 */
package com.dalveren.app.apprl.routes;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.dalveren.app.google.GoogleAuthData;
import com.dalveren.app.ui.auth2.signup.ThirdPartySignUpActivity_;
import com.dalveren.app.web.protocol.ThirdPartyAuthData;
import com.dalveren.navigator.JsonConfig;
import com.dalveren.navigator.routing.ActivityRoute;
import com.dalveren.navigator.routing.ParsedRoute;
import com.dalveren.navigator.routing.path.PathMatcher;
import com.dalveren.navigator.routing.path.SimplePathMatcher;

import java.io.Serializable;

public final class GoogleRegistrationRoute extends ActivityRoute {
  /**
   * TypeToken subclass that keeps the generic type ThirdPartyAuthData<GoogleAuthData> at runtime,
   * so Gson builds GoogleAuthData inside the wrapper instead of a plain map.
   */
  public static final com.google.gson.reflect.TypeToken<com.dalveren.app.web.protocol.ThirdPartyAuthData<com.dalveren.app.google.GoogleAuthData>> authType = new com.google.gson.reflect.TypeToken<com.dalveren.app.web.protocol.ThirdPartyAuthData<com.dalveren.app.google.GoogleAuthData>>() {};

  @Override
  public Class<?> getActivityClass() {
    return null;
  }

  @Override
  public Intent createIntent(Activity context, ParsedRoute parsedRoute, JsonObject jsonObject, boolean s) {
    // Gson returns null for a null or JSON-null element, which leads to the null return below;
    // malformed content throws out of this method.
    ThirdPartyAuthData<GoogleAuthData> intentData = JsonConfig.gson.fromJson(jsonObject, authType.getType());
    if (intentData != null) {
      Intent intent = new Intent(context, ThirdPartySignUpActivity_.class);
      // This route passes 3 for this extra, while LineRegistrationRoute passes 2 to the same
      // activity.
      intent.putExtra("thirdPartAppType", 3);
      // The cast requires the auth data object to be Serializable; otherwise a ClassCastException
      // is thrown.
      intent.putExtra("data", (Serializable) intentData.getAuthData());
      intent.putExtra("fromSource", intentData.getFromSource());

      return intent;
    }

    return null;
  }

  @Override
  public PathMatcher getPathMatcher() {
    return new SimplePathMatcher("GOOGLE_REGISTRATION");
  }
}
