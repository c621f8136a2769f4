/*
 * Sends JSON strings into the page's WebViewJavascriptBridge by evaluating script, with
 * sendMessage and respond building the JSON that dispatchToWeb wraps.
 */
package com.dalveren.web.sdk.bridge.internal;

import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.dalveren.web.sdk.util.MainThread;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class EventEmitter {

  public WeakReference<WebView> webView;

  /**
   * Does nothing while webView is unset or its WebView has been collected.
   */
  public final void runScript(String script) {
    if (webView != null && webView.get() != null) {
      webView.get().evaluateJavascript(script, null);
    }
  }

  public final void dispatchToWeb(String data) {
    try {
      // Backslashes are escaped before quotes so the added quote escapes are not doubled; for
      // example a'b becomes a\'b inside the single-quoted literal.
      data = data.replaceAll("\\\\", "\\\\\\\\").replace("'", "\\'");
      String script = String.format(Locale.ENGLISH,
          "if(typeof(WebViewJavascriptBridge) != 'undefined'){"
              + "WebViewJavascriptBridge._handleMessageFromObjC('%s');" + "}", data);
      if (!TextUtils.isEmpty(script)) {
        // Off the main thread the script is posted to the main handler instead of run directly;
        // any exception is swallowed.
        if (Looper.myLooper() == Looper.getMainLooper()) {
          runScript(script);
        } else {
          MainThread.handler.post(new EvalRunnable(this, script));
        }
      }
    } catch (Throwable ignored) {
    }
  }

  public void sendMessage(BridgeMessage message) {
    dispatchToWeb(BridgeJson.gson.toJson(message));
  }

  public void respond(String callbackId, Object object) {
    // A null object sends an empty responseData object; responseId is omitted when callbackId is
    // null or empty.
    JsonObject data = object != null ? BridgeJson.gson.toJsonTree(object).getAsJsonObject() : new JsonObject();
    try {
      JsonObject resp = new JsonObject();
      if (!TextUtils.isEmpty(callbackId)) {
        resp.addProperty("responseId", callbackId);
      }
      resp.add("responseData", data);
      dispatchToWeb(resp.toString());
    } catch (Throwable ignored) {
    }
  }
}
