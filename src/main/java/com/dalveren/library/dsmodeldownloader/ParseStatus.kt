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
    kycCacheCreateFailure;

    /** The numeric code the model downloader bridge answers with: the status's place in this list (success is 0). */
    val value: Int
        get() = ordinal
}
