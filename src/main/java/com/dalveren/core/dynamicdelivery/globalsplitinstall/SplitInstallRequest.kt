package com.dalveren.core.dynamicdelivery.globalsplitinstall

/**
 * The modules (and languages, which may be null) to install. init always sets moduleNames, so
 * reading it never finds it uninitialized.
 */
class SplitInstallRequest(moduleNames: List<String>, val languages: List<String>?) {

    lateinit var moduleNames: List<String>

    init {
        this.moduleNames = moduleNames
    }
}
