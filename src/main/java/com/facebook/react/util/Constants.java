/*
 * Process-wide mutable settings: a concurrent map of String keys to directories, a pattern that
 * marks feature-component asset names, image-fallback and native-module hooks that stay null until
 * assigned, and a disk path.
 */
package com.facebook.react.util;

import com.facebook.react.bridge.NativeModuleListener;
import com.facebook.react.views.image.ImageFallbackLinkRetriever;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Constants {

  public static Map<String, File> COMPONENT_ASSET_DIRECTORY_MAP = new ConcurrentHashMap<>();
  public static Pattern COMPONENT_ASSET_PATTERN = Pattern.compile("__fc_(.+)_cf__.+");
  public static ImageFallbackLinkRetriever IMAGE_FALLBACK_LINK_RETRIEVER = null;
  public static NativeModuleListener NATIVE_MODULE_LISTENER = null;

  public static String DISK_PATH = "";

  /**
   * Matching starts at the beginning of url, so "__fc_abc_cf__x.png" yields "abc". A string
   * without the prefix, or with nothing after "_cf__", yields null.
   */
  public static String getFeatureComponentId(String url) {
    Matcher matcher = COMPONENT_ASSET_PATTERN.matcher(url);
    return matcher.lookingAt()
      && matcher.groupCount() == 1
      ? matcher.group(1)
      : null;
  }
}
