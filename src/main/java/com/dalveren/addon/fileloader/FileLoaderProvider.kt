package com.dalveren.addon.fileloader

/**
 * The host's loader of plugin asset files; the React module works on the app's FileLoader.
 */
interface FileLoaderProvider
