package com.dalveren.luban.module.storage.business.pageid

/**
 * Where a cache file came from; type is the code of the IO event that recorded it. A higher
 * priority wins when one file has several sources: a download names its page more surely than an
 * open.
 */
enum class SourceType(val type: Int, val priority: Int) {
    OPEN_R(0, 0),
    OPEN_W(1, 1),
    IMAGE(2, 2),
    HTTP(3, 3)
}
