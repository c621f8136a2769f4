package com.dalveren.app.ui.home.native_home.service

/**
 * Receives the bytes of one downloaded file of the home page (a template), or null when the
 * download failed.
 */
interface DataSink {
    fun onDataReceived(byteArray: ByteArray?)
}
