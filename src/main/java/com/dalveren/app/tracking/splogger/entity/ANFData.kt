/*
 * Immutable record holding a single trace string and nothing else.
 */
package com.dalveren.app.tracking.splogger.entity

data class ANFData(val trace: String)
