/*
 * Packs the arguments of one activity launch into a Kotlin function that
 * ActivityNavigator.showActivity runs later with whichever activity is passed in.
 */
package com.dalveren.navigator;

import android.app.Activity;

import com.google.gson.JsonObject;

import com.dalveren.navigator.options.NavigationOptions;
import kotlin.jvm.functions.Function1;

public final class ShowActivityAction implements Function1<Activity, Object> {
  public final NavigationOptions options;
  public final JsonObject params;
  public final boolean finishing;
  public final Destination target;
  public final boolean animated;
  public final ActivityNavigator navigator;

  public ShowActivityAction(final ActivityNavigator navigator, final Destination target,
                            final JsonObject params, final boolean animated, final boolean finishing,
                            final NavigationOptions options) {
    this.navigator = navigator;
    this.target = target;
    this.params = params;
    this.animated = animated;
    this.finishing = finishing;
    this.options = options;
  }

  @Override
  public final Object invoke(Activity activity) {
    // A null activity means nothing is shown.
    if (activity != null) {
      this.navigator.showActivity(activity, this.target, this.params, this.animated,
                                this.finishing, this.options);
    }
    // Always returns null; the caller gets no value back.
    return null;
  }
}
