/*
 * Wraps one nullable URL string that must be passed explicitly at construction.
 */
package com.dalveren.app.web.protocol

data class RnNavMessage(val url: String?)
