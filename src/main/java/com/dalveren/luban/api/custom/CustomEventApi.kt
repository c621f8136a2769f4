package com.dalveren.luban.api.custom

/** A custom metric being built: dimensions and values in order, sent by flush. */
interface CustomEventApi {

    fun addValues(newValues: List<Double>): CustomEventApi

    fun addDimensions(newDimensions: List<String>): CustomEventApi

    fun addDimension(dimension: String): CustomEventApi

    fun addValue(value: Double): CustomEventApi

    fun flush()
}
