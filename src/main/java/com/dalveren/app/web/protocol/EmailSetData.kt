/*
 * Wraps a single email string that may be null, as a value.
 */
package com.dalveren.app.web.protocol

data class EmailSetData(val email: String?)
