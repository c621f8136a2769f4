/*
 * Holds a searchable key, its position and the text to display.
 */
package com.dalveren.design.fznativefeatures.search

internal data class SearchDataItem(val key: String, val position: Int, val displayName: String)
