/*
 * Immutable pairing of a URL string with an integer type.
 */
package com.dalveren.app.domain.interactor

class UrlWithType(val url: String, val type: Int)
