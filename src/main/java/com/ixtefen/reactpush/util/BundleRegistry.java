/*
 * Process-wide set of bundle names kept in a static mutable field.
 */
package com.ixtefen.reactpush.util;

import java.util.HashSet;
import java.util.Set;

public class BundleRegistry {
  public static Set<String> bundleNames = new HashSet<>();
}
