package com.dalveren.addon.file

/**
 * What the host hands the file add-on: the factory of each screen's file handler.
 */
open class BaseFileHandler(@JvmField val fileHandlerProvider: FileHandler.FileHandlerFactory)
