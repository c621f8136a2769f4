/*
 * Holds one type string, with equality based only on that string.
 */
package com.dalveren.app.react.protocol

data class SearchPrefillDataRequest(val type: String)
