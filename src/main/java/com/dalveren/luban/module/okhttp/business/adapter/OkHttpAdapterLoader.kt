package com.dalveren.luban.module.okhttp.business.adapter

/** Gives the adapter for the OkHttp on the class path, built once. */
object OkHttpAdapterLoader {
    private val loaded: IOkHttpAdapter by lazy { OkHttpAdapterImpl() }

    fun getAdapter(): IOkHttpAdapter = loaded
}
