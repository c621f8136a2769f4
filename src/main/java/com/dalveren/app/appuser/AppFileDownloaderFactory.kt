package com.dalveren.app.appuser

import com.dalveren.addon.filedownloader.FileDownloaderCallbacks
import com.dalveren.addon.permissions.PermissionsService

/**
 * The app user's dependencies of the file downloader add-on (its web bridge and React module):
 * the factory of the permission service of a screen, which downloads ask for storage access.
 */
open class AppFileDownloaderFactory(
    @JvmField val permissionsFactory: PermissionsService.PermissionsServiceFactory
) : FileDownloaderCallbacks.DownloadMarker
