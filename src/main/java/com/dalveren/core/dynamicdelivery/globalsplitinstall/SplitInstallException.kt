/*
 * Runtime exception that carries an error code. Wrapping a throwable gives code -100 and keeps
 * only its message.
 */
package com.dalveren.core.dynamicdelivery.globalsplitinstall

class SplitInstallException(val errorCode: Int, message: String?, cause: Throwable?) : RuntimeException(message, cause) {
    constructor(cause: Throwable) : this(-100, cause.message, null)
}
