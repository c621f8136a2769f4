package com.dalveren.luban.base.filecache.log

/** The logger that the file cache writes to, set by the SDK; nothing is logged while it is null. */
object FileCacheLog {

    interface Logger {
        fun debug(tag: String, msg: String?)
        fun e(tag: String, msg: String?)
    }

    @JvmStatic
    @Volatile
    var logger: Logger? = null
}
