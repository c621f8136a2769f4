package com.dalveren.addon.fileloader

/**
 * What the host hands the file loader add-on: the loader that reads the plugins' asset files.
 */
open class FileLoaderConfig(@JvmField val storageDir: FileLoaderProvider)
