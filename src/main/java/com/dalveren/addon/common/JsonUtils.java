package com.dalveren.addon.common;

import com.google.gson.Gson;

/**
 * The Gson that the add-ons read requests and write responses with.
 */
public final class JsonUtils {

  public static final Gson gson = new Gson();

  private JsonUtils() {
  }
}
