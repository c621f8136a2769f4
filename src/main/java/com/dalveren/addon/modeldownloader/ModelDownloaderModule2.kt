package com.dalveren.addon.modeldownloader

/**
 * What the host hands the model downloader add-on: its service.
 */
class ModelDownloaderModule2(@JvmField val provider: ModelDownloaderService)
