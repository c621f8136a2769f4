package com.dalveren.addon.filedownloader.bridge.react

import com.dalveren.addon.filedownloader.impl.FileDownloaderImpl
import com.dalveren.react.sdk.bridge.modules.base.BaseHelper

/**
 * The downloader of a React screen, with that screen's permission service.
 */
class DownloaderHelper(val downloader: FileDownloaderImpl) : BaseHelper()
