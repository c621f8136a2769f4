package com.dalveren.luban.base.bhook

/*
 * Plain stand-in for the SDK's copy of the native PLT hook library: it keeps the settings and
 * loads the native library through the configured loader; the hooking itself is native code and
 * is not rebuilt. The IO monitor's own native library does its hooks after this init.
 */
object ByteHook {

    /** init results: 0 is success. */
    const val STATUS_OK = 0
    const val STATUS_LOAD_LIBRARY_FAILED = 1

    enum class Mode { AUTOMATIC, MANUAL }

    /** Loads a native library by its short name. */
    fun interface ILibLoader {
        fun loadLibrary(libName: String)
    }

    class Config internal constructor(
        val libLoader: ILibLoader?,
        val mode: Mode,
        val debug: Boolean
    )

    class ConfigBuilder {
        private var libLoader: ILibLoader? = null
        private var mode = Mode.AUTOMATIC
        private var debug = false

        fun setLibLoader(libLoader: ILibLoader?) = apply { this.libLoader = libLoader }
        fun setMode(mode: Mode) = apply { this.mode = mode }
        fun setDebug(debug: Boolean) = apply { this.debug = debug }
        fun build() = Config(libLoader, mode, debug)
    }

    @Volatile
    var config: Config? = null
        private set

    @Volatile
    private var status = -1

    /** Loads the native library once; later calls give the first result. */
    @Synchronized
    fun init(config: Config): Int {
        if (status >= 0) return status
        this.config = config
        status = try {
            config.libLoader?.loadLibrary("bytehook") ?: System.loadLibrary("bytehook")
            STATUS_OK
        } catch (t: Throwable) {
            STATUS_LOAD_LIBRARY_FAILED
        }
        return status
    }
}
