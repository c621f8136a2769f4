package com.dalveren.sz.image

import android.content.Context

/**
 * The image loader behind the media SDK's image requests.
 */
interface RequestManagerProvider {
    fun with(context: Context): RequestManager
}
