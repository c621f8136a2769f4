package com.dalveren.app.domain.interactor

/**
 * Sent on "FILE_DOWNLOAD_ERROR" when the download of url fails; url is null when none was given.
 */
class FileDownloadErrorEvent(val url: String?)
