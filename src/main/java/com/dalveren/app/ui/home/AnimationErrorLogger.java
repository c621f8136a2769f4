/*
 * A single shared Lottie listener that logs the message of a failed animation load as an error.
 */
package com.dalveren.app.ui.home;

import com.airbnb.lottie.LottieListener;
import com.ixtefen.android.appkit.logging.Logger;

public final class AnimationErrorLogger implements LottieListener {

  public static final AnimationErrorLogger INSTANCE = new AnimationErrorLogger();

  @Override
  public final void onResult(Object obj) {
    // The result must be a Throwable, or this cast throws.
    Throwable throwable = (Throwable) obj;
    Logger.error("HOMEVIEW - startTabsAnimation - failed to load anim " + throwable.getMessage());
  }
}
