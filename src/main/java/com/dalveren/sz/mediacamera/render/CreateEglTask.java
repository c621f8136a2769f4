/*
 * Creates the renderer's EGL context with the given config, sharing with sharedContext when one is
 * given.
 */
package com.dalveren.sz.mediacamera.render;

import com.dalveren.sz.graphics.eglrender.EglBase;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public final class CreateEglTask implements Runnable {

  public final EglBase.EglSurfaceRenderer sharedContext;
  public final int[] config;
  public final EglRenderer renderer;

  @Override
  public final void run() {
    if (sharedContext == null) {
      MediaUtils.logInfo("SSZEglRenderer", "EglBase10.create context");
      // Both branches call create with the same sharedContext value, which is null here, so they
      // differ only in what they log.
      renderer.eglBase = EglBase.create(null, config);
    } else {
      MediaUtils.logInfo("SSZEglRenderer", "EglBase.create shared context");
      renderer.eglBase = EglBase.create(sharedContext, config);
    }
    MediaUtils.logInfo("SSZEglRenderer", "createEglBase success");
  }

  public CreateEglTask(EglRenderer renderer, EglBase.EglSurfaceRenderer sharedContext,
      int[] config) {
    this.renderer = renderer;
    this.sharedContext = sharedContext;
    this.config = config;
  }
}
