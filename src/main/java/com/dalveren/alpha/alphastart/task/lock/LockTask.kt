/*
 * Task subclass passing null, false and 0 up; its lock always throws NullPointerException.
 */
package com.dalveren.alpha.alphastart.task.lock

import com.dalveren.alpha.alphastart.task.Task

class LockTask protected constructor() : Task(null, false, 0) {

    override fun lock(name: String) {
        throw NullPointerException()
    }

}
