package com.dalveren.luban.module.storage.business.pageid

/** Where a cache file came from; type is the code of the IO event that recorded it. */
enum class SourceType(val type: Int) {
    OPEN_R(0),
    OPEN_W(1),
    IMAGE(2),
    HTTP(3)
}
