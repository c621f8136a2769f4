package com.dalveren.addon.fileloader.impl

import com.dalveren.addon.fileloader.FileLoaderConfig
import com.dalveren.addon.fileloader.FileLoaderProvider

/**
 * The app's file loader add-on, over the given loader.
 */
class FileLoaderImpl(loader: FileLoaderProvider) : FileLoaderConfig(loader)
