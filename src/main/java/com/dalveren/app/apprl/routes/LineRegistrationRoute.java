/*
 * Route for "LINE_REGISTRATION" that deserializes the route JSON into Line auth data and opens
 * ThirdPartySignUpActivity_ through StartForResultRoute. It matches GoogleRegistrationRoute apart
 * from the LineAuthData type, the type code 2, the base class and the request code it supplies.
 */
package com.dalveren.app.apprl.routes;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.dalveren.app.apprl.routes.base.StartForResultRoute;
import com.dalveren.app.ui.auth2.signup.ThirdPartySignUpActivity_;
import com.dalveren.app.web.protocol.ThirdPartyAuthData;
import com.dalveren.navigator.JsonConfig;
import com.dalveren.navigator.routing.ParsedRoute;
import com.dalveren.navigator.routing.path.PathMatcher;
import com.dalveren.navigator.routing.path.SimplePathMatcher;
import com.dalveren.user.externalaccount.line.LineAuthData;

import java.io.Serializable;

public final class LineRegistrationRoute extends StartForResultRoute {
  /**
   * Captures ThirdPartyAuthData<LineAuthData> as a runtime Type, so Gson fills the nested auth
   * data with LineAuthData.
   */
  public static final com.google.gson.reflect.TypeToken<com.dalveren.app.web.protocol.ThirdPartyAuthData<com.dalveren.user.externalaccount.line.LineAuthData>> authType = new com.google.gson.reflect.TypeToken<com.dalveren.app.web.protocol.ThirdPartyAuthData<com.dalveren.user.externalaccount.line.LineAuthData>>() {};

  @Override
  public int getRequestCode() {
    // Constant request code 29, the same on every launch of this route.
    return 29;
  }

  @Override
  public Class<?> getActivityClass() {
    return null;
  }

  @Override
  public Intent createIntent(Activity context, ParsedRoute parsedRoute, JsonObject jsonObject, boolean s) {
    // A null or JSON-null input gives null and so no intent; JSON of the wrong shape throws
    // instead.
    ThirdPartyAuthData<LineAuthData> intentData = JsonConfig.gson.fromJson(jsonObject, authType.getType());
    if (intentData != null) {
      Intent intent = new Intent(context, ThirdPartySignUpActivity_.class);
      intent.putExtra("thirdPartAppType", 2);
      // The auth data must implement Serializable for this cast to succeed.
      intent.putExtra("data", (Serializable) intentData.getAuthData());
      intent.putExtra("fromSource", intentData.getFromSource());

      return intent;
    }

    return null;
  }

  @Override
  public PathMatcher getPathMatcher() {
    return new SimplePathMatcher("LINE_REGISTRATION");
  }
}
