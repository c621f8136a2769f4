/*
 * Registration outcome: error 0 is success, 1 a duplicate class, and -1 a caught exception.
 */
package com.dalveren.core.servicerouter.data

data class RegisterResult(val error: Int, val errorMessage: String? = null, val throwable: Throwable? = null) {
  companion object {
    val SUCCESS = RegisterResult(0)
    val FAILURE = RegisterResult(1)
  }
}
