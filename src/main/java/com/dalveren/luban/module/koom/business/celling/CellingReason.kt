package com.dalveren.luban.module.koom.business.celling

/** Which memory ceiling was reached; mask is its bit in the ceiling flags. */
enum class CellingReason(val mask: Int) {
    HEAP(0x1),
    FD(0x2),
    VSS(0x4),
    PHYSICAL(0x8),
    THREAD(0x10)
}
