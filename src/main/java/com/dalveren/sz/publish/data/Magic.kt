package com.dalveren.sz.publish.data

/**
 * A magic effect used in a post.
 */
class Magic
