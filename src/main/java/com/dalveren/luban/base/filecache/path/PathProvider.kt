package com.dalveren.luban.base.filecache.path

/** Where the cache dir of a key lives: under the files dir when it persists, else the cache dir. */
interface PathProvider {

    /** The folder path of key, ending with a separator. */
    fun getPath(key: String, filesDir: Boolean): String
}
