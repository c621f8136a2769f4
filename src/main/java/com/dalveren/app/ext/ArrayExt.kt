package com.dalveren.app.ext

/** Shared array constants. */
object ArrayExt {
    /** The empty IntArray, for a list of channels or ids that is not known or has nothing in it. */
    @JvmField
    val DEFAULT_INT_ARRAY = IntArray(0)
}
