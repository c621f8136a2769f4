package com.dalveren.app.application;

/**
 * Adds no behaviour; onCreate only calls through to MainApplication.
 */
public final class ShopeeApplication_ extends MainApplication {
  @Override
  public void onCreate() {
    super.onCreate();
  }
}
