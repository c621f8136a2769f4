/*
 * Text to copy; CopyInfoShare rejects null or empty content.
 */
package com.dalveren.sharing.copyinfo

data class CopyInfoData(val content: String?)
