/*
 * Holds creation times that decide whether a red dot is new or showing.
 */
package com.dalveren.app.data.viewmodel

data class RedDotData(
    val lastDismissDotCreationTime: Int = 0,
    val currentCreationTime: Int = 0
) {

    /**
     * New only when strictly later than both stored times; stored 5 and dismissed 7 need at least
     * 8.
     */
    fun isNewData(currentCreationTime: Int): Boolean {
        return currentCreationTime > this.currentCreationTime &&
                currentCreationTime > lastDismissDotCreationTime
    }

    fun isShowing(): Boolean {
        return currentCreationTime > 0
    }
}
