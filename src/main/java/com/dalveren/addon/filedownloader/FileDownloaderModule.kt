package com.dalveren.addon.filedownloader

/**
 * What the host hands the file downloader add-on: the host's dependencies for it (the app user's
 * are an AppFileDownloaderFactory, which gives the permissions service of a context).
 */
class FileDownloaderModule(@JvmField val dependencies: Any)
