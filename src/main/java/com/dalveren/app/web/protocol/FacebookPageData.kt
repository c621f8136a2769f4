/*
 * Wraps a single page ID string that may be null, as a value.
 */
package com.dalveren.app.web.protocol

data class FacebookPageData(val pageId: String?)
