/*
 * Static holders for the rating feature's initializer and plugin context, set once by the feature
 * provider.
 */
package com.dalveren.feeds.mediapick;

import com.dalveren.core.context.ComponentContext;

public class RatingHolder {
  public static RatingInitializer initializer;
  public static ComponentContext pluginContext;
}
