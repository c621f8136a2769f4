/*
 * Holds the link text to be copied; it may be null.
 */
package com.dalveren.sharing.copylink

data class CopyLinkData(
    val link: String?
)
