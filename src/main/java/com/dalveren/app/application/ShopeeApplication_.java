package com.dalveren.app.application;

/**
 * Adds no behaviour; onCreate only calls through to ShopeeApplication.
 */
public final class ShopeeApplication_ extends ShopeeApplication {
  @Override
  public void onCreate() {
    super.onCreate();
  }
}
