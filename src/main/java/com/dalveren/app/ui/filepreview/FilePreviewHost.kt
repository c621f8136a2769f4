package com.dalveren.app.ui.filepreview

import android.content.Context
import com.dalveren.addon.filepreview.FilePreviewProvider

/**
 * The file preview add-on's provider for one page: the context the preview screen is started from.
 */
class FilePreviewHost(val context: Context) : FilePreviewProvider
