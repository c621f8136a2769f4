/*
 * Collects numeric values and string dimensions for one event type through chained calls, then
 * `flush` hands them to `PbReporter` as a `CustomPbInfo`. Each add method locks on the instance
 * and keeps each list at no more than `MAX_COUNT` entries, which matches the 30 value and
 * dimension slots in the pb mapping. An add that would pass the limit is rejected whole: it throws
 * in debug builds and is only logged otherwise.
 */
package com.dalveren.luban.module.custom.data

import com.dalveren.filepreview.lazySynchronized
import com.dalveren.luban.api.custom.CustomEventApi
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.module.custom.business.CustomEventConfig
import com.dalveren.luban.report.reporter_pb.PbReporter

class CustomEvent private constructor(private val eventType: Int) : CustomEventApi {
  companion object {
    /**
     * Shared cap for values and for dimensions, checked separately for each list.
     */
    const val MAX_COUNT = 30

    fun create(eventType: Int): CustomEvent = CustomEvent(eventType)
  }

  private val values by lazySynchronized { arrayListOf<Double>() }

  private val dimensions by lazySynchronized { arrayListOf<String>() }

  override fun addValues(newValues: List<Double>): CustomEventApi {
    synchronized(this) {
      // A batch is added all or nothing. With 28 values held and 3 more offered, 31 > 30, so none
      // are added.
      if (values.size + newValues.size > MAX_COUNT) {
        val exception = IllegalStateException("${newValues.size} values put failed, existed: ${values.size}, input: ${newValues.size}, max: $MAX_COUNT")
        if (AppContextHolder.isDebug) {
          throw exception
        } else {
          LubanLogger.e("LuBanError", exception)
        }
      } else {
        values.addAll(newValues)
      }
    }
    return this
  }

  override fun addDimensions(newDimensions: List<String>): CustomEventApi {
    synchronized(this) {
      // The same all-or-nothing rule as for values, counted against the dimension list.
      if (dimensions.size + newDimensions.size > MAX_COUNT) {
        val exception =
          IllegalStateException("$newDimensions dimensions put failed, existed: ${dimensions.size}, input: ${newDimensions.size}, max: $MAX_COUNT")
        if (AppContextHolder.isDebug) {
          throw exception
        } else {
          LubanLogger.e("LuBanError", exception)
        }
      } else {
        dimensions.addAll(newDimensions)
      }
    }
    return this
  }

  override fun addDimension(dimension: String): CustomEventApi {
    synchronized(this) {
      // The check uses `>=` because a single entry is added, so at 30 held the add is refused.
      if (dimensions.size >= MAX_COUNT) {
        val exception = IllegalStateException("dimension($dimension) put failed for exceeding max limit $MAX_COUNT")
        if (AppContextHolder.isDebug) {
          throw exception
        } else {
          LubanLogger.e("LuBanError", exception)
        }
      } else {
        dimensions.add(dimension)
      }
    }
    return this
  }

  override fun addValue(value: Double): CustomEventApi {
    synchronized(this) {
      // At 30 values held the new value is refused and the list stays unchanged.
      if (values.size >= MAX_COUNT) {
        val exception = IllegalStateException("value($value) put failed for exceeding max limit $MAX_COUNT")
        if (AppContextHolder.isDebug) {
          throw exception
        } else {
          LubanLogger.e("LuBanError", exception)
        }
      } else {
        values.add(value)
      }
    }
    return this
  }

  @Synchronized
  override fun flush() {
    // While the module toggle is off, the collected data is silently discarded.
    if (CustomEventConfig.enabled.not()) {
      return
    }
    val customInfo = CustomInfo(eventType = eventType)
    // The event's own lists are handed over by reference, not copied.
    customInfo.values = values
    customInfo.dimensions = dimensions
    customInfo.extra = null
    // An event type with no configured rate, or no rate map at all, falls back to 100.
    val sampleRate = CustomEventConfig.eventTypeRates?.get(customInfo.eventType) ?: 100
    PbReporter.report(data = CustomPbInfo(customInfo), enable = CustomEventConfig.enabled, sampleRate = sampleRate)
  }
}
