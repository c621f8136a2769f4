/*
 * Sends a GET to url by opening the connection's input stream and discards the response.
 * IOException propagates to the caller, and disconnect in finally runs whether or not the read
 * succeeds.
 */
package com.dalveren.pluginaccount.domain.interactor

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class HttpGetInteractor : UseCase() {

    var url: String = ""

    @Throws(IOException::class)
    override fun doWork() {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.inputStream // connect here
        } finally {
            connection.disconnect()
        }
    }

    override fun getTag(): String {
        return "HttpGetInteractor"
    }
}
