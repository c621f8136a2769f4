/*
 * Holds a URL and its own copy of the headers, or null headers.
 */
package com.dalveren.core.imageloader

class UrlWithHeaders(val url: String, headers: Map<String, String>?) {
    var headers: HashMap<String, String>? = null

    init {
        headers?.let {
            this.headers = HashMap(it)
        }
    }
}
