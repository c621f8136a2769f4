/*
 * Wraps one screen name string, compared by value as a data class.
 */
package com.dalveren.app.react.protocol

data class ScreenNameData(val name: String)
