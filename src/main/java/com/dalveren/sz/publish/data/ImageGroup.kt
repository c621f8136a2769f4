package com.dalveren.sz.publish.data

/**
 * The pictures of an image post.
 */
class ImageGroup
