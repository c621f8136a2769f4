package com.dalveren.core.dynamicdelivery.globalsplitinstall

/**
 * The constructor is private. init always sets moduleNames, so reading it never finds it
 * uninitialized.
 */
class SplitInstallRequest private constructor(moduleNames: List<String>) {

    lateinit var moduleNames: List<String>

    init {
        this.moduleNames = moduleNames
    }
}
