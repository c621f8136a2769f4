/*
 * Static single-element sets of region codes built with Kotlin's hashSetOf, next to a singleton
 * INSTANCE. Matching is exact and case-sensitive: twRegionCodes.contains("TW") is true, while
 * contains("tw") is false.
 */
package com.dalveren.app.ui.auth2.regional;

import java.util.HashSet;

import kotlin.collections.SetsKt;

public final class RegionalCodes {

  public static final RegionalCodes INSTANCE = new RegionalCodes();
  public static final HashSet<String> idRegionCodes = SetsKt.hashSetOf("ID");
  public static final HashSet<String> twRegionCodes = SetsKt.hashSetOf("TW");
  public static final HashSet<String> brRegionCodes = SetsKt.hashSetOf("BR");
  public static final HashSet<String> arRegionCodes = SetsKt.hashSetOf("AR");
  public static final HashSet<String> arRegionCodes2 = SetsKt.hashSetOf("AR");
  public static final HashSet<String> thRegionCodes = SetsKt.hashSetOf("TH");
  public static final HashSet<String> myRegionCodes = SetsKt.hashSetOf("MY");
}
