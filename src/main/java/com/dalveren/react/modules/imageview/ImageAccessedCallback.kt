package com.dalveren.react.modules.imageview

/**
 * What the host hands the image views to record that a page read a local bundle image (the host's
 * ReactImageViewCallback, which RNImageView reads the image store from).
 */
interface ImageAccessedCallback
