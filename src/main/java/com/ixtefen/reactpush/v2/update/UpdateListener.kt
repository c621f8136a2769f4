package com.ixtefen.reactpush.v2.update

/**
 * Told of the asset download progress of a sync: progress out of total; a total of 0 marks the end
 * of the asset pass.
 */
fun interface UpdateListener {
    fun onUpdate(progress: Int, total: Int)
}
