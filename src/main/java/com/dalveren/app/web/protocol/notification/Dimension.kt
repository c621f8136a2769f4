/*
 * Holds an optional width and height, either of which may be null.
 */
package com.dalveren.app.web.protocol.notification

data class Dimension(val width: Int?, val height: Int?)
