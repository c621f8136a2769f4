package com.dalveren.addon.printer.proto

import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection

/**
 * The document of a print request: a web URL or a local file, with the name the print job shows.
 */
sealed class PrintContent(val fileName: String?) {
    /** Opens the document's bytes; the caller closes the stream. */
    abstract fun openStream(): InputStream

    /** The document's MIME type, or null when it can't be told. */
    abstract fun getContentType(): String?
}

/**
 * A document on the web: its type is what the server reports for a HEAD request.
 */
class UrlPrintContent(private val url: String, fileName: String?) : PrintContent(fileName) {
    override fun openStream(): InputStream = URL(url).openStream()

    override fun getContentType(): String? = try {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "HEAD"
            connection.contentType
        } finally {
            connection.disconnect()
        }
    } catch (e: Exception) {
        null
    }
}

/**
 * A local file: its type is guessed from its name.
 */
class FilePrintContent(private val path: String, fileName: String?) : PrintContent(fileName) {
    override fun openStream(): InputStream = FileInputStream(File(path))

    override fun getContentType(): String? = URLConnection.guessContentTypeFromName(path)
}
