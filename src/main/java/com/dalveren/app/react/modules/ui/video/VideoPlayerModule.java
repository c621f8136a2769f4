/*
 * Exposes openYoutubeVideo to JavaScript under the name "GAVideoPlayer". The call moves to the UI
 * thread and parses the JSON payload with the shared Gson instance. It then opens the video
 * through the helper's Navigator, either externally or in the in-app player, and replies with a
 * JSON status string.
 */
package com.dalveren.app.react.modules.ui.video;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.module.annotations.ReactModule;
import com.google.gson.JsonObject;
import com.dalveren.app.react.ReactHost;
import com.dalveren.app.react.modules.base.ReactBaseLifecycleModule;
import com.dalveren.app.web.WebRegister;
import com.dalveren.app.web.protocol.OpenYoutubeVideoMessage;

import java.lang.reflect.Type;
import java.util.Objects;

@ReactModule(name = VideoPlayerModule.NAME)
public class VideoPlayerModule extends ReactBaseLifecycleModule<VideoPlayerHelper> {

  public static final String NAME = "GAVideoPlayer";

  public VideoPlayerModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public VideoPlayerHelper initHelper(ReactHost reactHost) {
    return new VideoPlayerHelper(reactHost);
  }

  @Override
  public String getName() {
    return NAME;
  }

  @ReactMethod
  public void openYoutubeVideo(int reactTag, String data, Promise responsePromise) {
    // The work runs on the UI thread, so the promise is resolved there, after the launch call has
    // returned.
    UiThreadUtil.runOnUiThread(
        new Runnable() {
          @Override
          public void run() {
            // The request is acted on only when reactTag matches; otherwise nothing is launched
            // and the reply is {"status":0}.
            if (isMatchingReactTag(reactTag)) {
              VideoPlayerHelper helper = getHelper();
              getCurrentActivity();
              Objects.requireNonNull(helper);
              // Gson throws JsonSyntaxException on malformed data; it escapes the Runnable before
              // either resolve call is reached.
              Object parsed = WebRegister.GSON.fromJson(data, (Type) OpenYoutubeVideoMessage.class);
              OpenYoutubeVideoMessage message =
                  (OpenYoutubeVideoMessage)
                      com.google.gson.internal.Primitives.wrap(OpenYoutubeVideoMessage.class).cast(parsed);
              // openExternalLink chooses between handing videoID to the external launcher and the
              // in-app player, which also receives the setting store.
              if (message.openExternalLink) {
                helper.videoLauncher.openExternalYoutube(message.videoID);
              } else {
                helper.videoLauncher.openYoutubePlayer(message.videoID, helper.settingStore);
              }
              // Success is sent as the serialized string {"status":1}, the same string form used
              // for the status 0 reply.
              JsonObject result = new JsonObject();
              result.addProperty("status", 1);
              responsePromise.resolve(result.toString());
            } else {
              responsePromise.resolve("{\"status\":0}");
            }
          }
        });
  }
}
