package com.dalveren.react.modules.mediastore.bridge

/** The media store provider the app registers with its React modules. */
class DefaultMediaStoreProvider : MediaStoreProvider
