/*
 * Immutable pairing of a URL string with a file path string.
 */
package com.dalveren.app.domain.interactor

class UrlWithFilePath(val url: String, val filePath: String)
