package com.dalveren.react.modules.mediastore.bridge

/**
 * What the host hands the media store module; the module reads the device's albums through
 * AlbumRepository itself.
 */
interface MediaStoreProvider
