/*
 * Route for "SIMPLE_WEB_PAGE" that opens SimpleWebPageActivity_ on a URL taken from the route JSON
 * and passes the navbar title as serialized JSON. A missing JSON object, a missing url or any
 * failure while reading the fields yields null.
 */
package com.dalveren.app.apprl.routes;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalveren.app.ui.webview.simpleweb.SimpleWebPageActivity_;
import com.dalveren.app.web.WebRegister;
import com.dalveren.web.sdk.bridge.protocol.configurepage.ConfigurePageRequest.NavbarMessage;
import com.dalveren.navigator.routing.ActivityRoute;
import com.dalveren.navigator.routing.ParsedRoute;
import com.dalveren.navigator.routing.path.PathMatcher;
import com.dalveren.navigator.routing.path.SimplePathMatcher;

public final class SimpleWebPageRoute extends ActivityRoute {

  @Override
  public Class<?> getActivityClass() {
    return null;
  }

  @Override
  public Intent createIntent(Activity context, ParsedRoute parsedRoute, JsonObject jsonObject, boolean nativeAnimOut) {
    if (jsonObject == null) return null;
    try {
      JsonElement urlElement = jsonObject.get("url");
      if (urlElement == null) return null;
      // getAsString throws for an object, array or JSON null value such as {"url":{}}, and the
      // catch turns that into a null return.
      String url = urlElement.getAsString();
      if (url == null) return null;
      JsonElement titleElement = jsonObject.get("title");
      String title = titleElement != null ? titleElement.getAsString() : null;
      // A missing title becomes "", so the navbar message always carries a non-null title.
      if (title == null) title = "";

      Intent intent = new Intent(context, SimpleWebPageActivity_.class);
      intent.putExtra("url", url);
      NavbarMessage navbarMessage = new NavbarMessage();
      navbarMessage.setTitle(title);
      // Serialized with WebRegister.GSON, so the page receives the navbar as a JSON string; a
      // title of "Help" arrives as an object whose title field is "Help".
      String navbarString = WebRegister.GSON.toJson(navbarMessage);
      intent.putExtra("navbar", navbarString);

      return intent;
    } catch (Throwable t) {
    }

    return null;
  }

  @Override
  public PathMatcher getPathMatcher() {
    return new SimplePathMatcher("SIMPLE_WEB_PAGE");
  }
}
