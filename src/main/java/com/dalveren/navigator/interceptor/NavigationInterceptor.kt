/*
 * Contract for handling a navigation request: intercept maps request data to request data, and
 * canNavigate answers yes or no for it. NavigationData bundles the calling activity, destination,
 * JSON payload and options, and compares by all four.
 */
package com.dalveren.navigator.interceptor

import android.app.Activity
import com.google.gson.JsonObject
import com.dalveren.navigator.Destination
import com.dalveren.navigator.options.NavigationOptions

interface NavigationInterceptor {
  fun intercept(data: NavigationData): NavigationData
  fun canNavigate(data: NavigationData): Boolean

  class NavigationData(
    val activity: Activity,
    val path: Destination,
    val data: JsonObject,
    val option: NavigationOptions
  ) {

    override fun equals(other: Any?): Boolean {
      if (this === other) return true

      if (other !is NavigationData) return false
      if (activity != other.activity) return false
      if (path != other.path) return false
      if (data != other.data) return false
      if (option != other.option) return false
      return true
    }

    /**
     * Hashes the same four fields that equals compares, so equal instances share a hash; the
     * JsonObject payload is mutable, so changing it changes the hash of an instance already stored
     * in a hash set.
     */
    override fun hashCode(): Int {
      var result = activity.hashCode()
      result = 31 * result + path.hashCode()
      result = 31 * result + data.hashCode()
      result = 31 * result + option.hashCode()
      return result
    }

    override fun toString(): String {
      return "NavigationData(activity=$activity, path=$path, data=$data, option=$option)"
    }
  }
}
