package com.dalveren.core.imageloader

/**
 * Options on their own, outside a request: set them here and hand them to a request builder's
 * apply, which copies the ones that are set.
 */
class RequestOptionsImpl : RequestOptions<RequestOptionsImpl>()
