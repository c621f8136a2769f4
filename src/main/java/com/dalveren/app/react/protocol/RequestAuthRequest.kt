/*
 * Holds one integer platform field, with data-class equality and copy.
 */
package com.dalveren.app.react.protocol

data class RequestAuthRequest(val platform: Int)
