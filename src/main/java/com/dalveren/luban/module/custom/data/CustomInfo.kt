package com.dalveren.luban.module.custom.data

/**
 * Holds one event's type, values, dimensions and optional extra. Only `eventType` takes part in
 * `equals`, `hashCode` and `toString`.
 */
data class CustomInfo(val eventType: Int) {
  var values: List<Double> = ArrayList()
  var dimensions: List<String> = ArrayList()
  var extra: String? = null
}
