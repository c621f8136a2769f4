/*
 * Immutable value holding whether navigation may proceed and an optional dynamic feature name,
 * with equality, hashing and text built from both fields.
 */
package com.dalveren.navigator.interceptor

class DfmNavigationInterceptionResult(
  val allowToNavigate: Boolean,
  val dynamicFeature: String?
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DfmNavigationInterceptionResult) return false
    if (allowToNavigate != other.allowToNavigate) return false
    return dynamicFeature == other.dynamicFeature
  }

  override fun hashCode(): Int {
    // Booleans map to 1 or 0, so (true, null) hashes to 31 * 1 + 0 = 31.
    var result = if (allowToNavigate) 1 else 0
    result = 31 * result + (dynamicFeature?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String =
    "DFMNavigationInterceptionResult(allowToNavigate=$allowToNavigate, dynamicFeature=$dynamicFeature)"
}
