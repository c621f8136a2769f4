package com.dalveren.app.react.modules.app.automatedsharing;

import android.app.Activity;
import android.content.Context;

import com.dalveren.app.util.ImageLoaderFactory;
import com.dalveren.core.imageloader.RequestBuilder;

/**
 * As a Runnable it may run after its context's activity has ended, which is why run checks for a
 * destroyed Activity.
 */
public final class AutomatedShareTask implements Runnable {
  public final Context context;
  public final String targetId;
  public final ShareImageCallback callback;

  public AutomatedShareTask(Context context, String targetId, ShareImageCallback callback) {
    this.context = context;
    this.targetId = targetId;
    this.callback = callback;
  }

  public final void run() {
    Context ctx = this.context;
    // Load with the application context when the hosting activity is already gone
    if (ctx instanceof Activity && ((Activity) ctx).isDestroyed()) {
      ctx = ctx.getApplicationContext();
    }
    // The load always runs, so callback is always called.
    RequestBuilder request = ImageLoaderFactory.INSTANCE.getImageLoader().with(ctx).newRequest();
    // targetId is used directly as the image URL.
    request.url = this.targetId;
    request.intoTarget(this.callback);
  }
}
