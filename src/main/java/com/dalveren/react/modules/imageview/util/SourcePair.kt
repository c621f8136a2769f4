package com.dalveren.react.modules.imageview.util

import com.dalveren.react.modules.imageview.ImageSource

/**
 * The sources chosen for an image view: the one shown, and a cached one loaded first as its
 * thumbnail (null when there is none apart from the primary).
 */
class SourcePair(val primary: ImageSource?, val secondary: ImageSource?)
