package com.dalveren.luban.module.koom.business.dump

/**
 * Writes a heap dump to a path. The fork dumpers need the native KOOM library; soLoaded tells
 * whether it could be loaded.
 */
abstract class HeapDumper {

    protected val soLoaded: Boolean = loaded

    abstract fun isStrip(): Boolean

    abstract fun dump(path: String): Boolean

    companion object {
        private val loaded: Boolean by lazy { runCatching { System.loadLibrary("koom-fast-dump") }.isSuccess }
    }
}
