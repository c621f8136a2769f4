/*
 * Lazily yields each element of a JSONArray as a JSONObject in index order; a non-object element
 * throws ClassCastException when reached.
 */
package com.dalveren.marketplacecomponents.tasks

import org.json.JSONArray
import org.json.JSONObject

fun JSONArray.asSequence(): Sequence<JSONObject> {
  return sequence {
    for (i in 0 until this@asSequence.length()) {
      val obj = this@asSequence.get(i) as JSONObject
      yield(obj)
    }
  }
}
