/*
 * Holds the optional link URL, hashtag and quote for a Facebook link share.
 */
package com.dalveren.sharing.fb

data class FacebookLinkData(
        val contentUrl: String?,
        val hashTag: String?,
        val quote: String?
)
