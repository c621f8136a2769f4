package com.dalveren.library.dsmodeldownloader

/**
 * Outcome codes of the model downloader's calls, carried by ParseResult.
 */
enum class ParseStatus {
    success,
    failure,
    initFailure,
    loadFailure,
    configJSONFailure,
    configJSONParseFailure,
    checksumFailure,
    checkSuccessDownloadNeeded,
    downloadFailure,
    downloadAlreadyInProgress,
    cleanSuccess,
    cleanSuccessFileEmpty,
    cleanFailure,
    kycCacheCreateFailure
}
