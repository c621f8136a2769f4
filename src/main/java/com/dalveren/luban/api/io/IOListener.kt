package com.dalveren.luban.api.io

/** Told of each file IO event that the IO module sees. */
interface IOListener {

    fun onIOEvent(type: Int, path: String)
}
