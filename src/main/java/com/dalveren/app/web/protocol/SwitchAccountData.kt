/*
 * Holds one flag, false by default, so an instance can be built without arguments.
 */
package com.dalveren.app.web.protocol

data class SwitchAccountData(val checkAccountListSize: Boolean = false)
