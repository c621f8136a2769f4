package com.dalveren.react.modules.imageview

/**
 * What the host hands the image views to decide whether a page's images may skip their transition
 * (the host's ReactImageViewListener, which RNImageView reads the settings from).
 */
interface ReactSourceProvider
