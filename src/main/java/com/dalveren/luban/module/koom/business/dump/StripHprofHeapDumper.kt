package com.dalveren.luban.module.koom.business.dump

/**
 * Tells the native hprof stripper which dump file to shrink (primitive arrays dropped) as it is
 * written. Without the native library nothing is stripped.
 */
internal class StripHprofHeapDumper {

    private external fun nativeHprofName(path: String)

    fun hprofName(path: String) {
        if (HeapDumperLoader.loaded) {
            nativeHprofName(path)
        }
    }
}

private object HeapDumperLoader {
    val loaded: Boolean by lazy { runCatching { System.loadLibrary("koom-strip-dump") }.isSuccess }
}
