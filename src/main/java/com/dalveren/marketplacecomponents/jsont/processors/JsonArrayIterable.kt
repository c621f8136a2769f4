package com.dalveren.marketplacecomponents.jsont.processors

import org.json.JSONArray

/**
 * Lets a JSONArray be looped over: yields its values in index order, JSONObject.NULL included.
 */
class JsonArrayIterable(private val array: JSONArray) : Iterable<Any?> {
    override fun iterator(): Iterator<Any?> = object : Iterator<Any?> {
        private var index = 0

        override fun hasNext(): Boolean = index < array.length()

        override fun next(): Any? {
            if (!hasNext()) throw NoSuchElementException()
            return array.opt(index++)
        }
    }
}
