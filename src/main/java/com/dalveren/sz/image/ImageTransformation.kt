package com.dalveren.sz.image

/**
 * A change applied to a loaded picture before it is shown.
 */
interface ImageTransformation
