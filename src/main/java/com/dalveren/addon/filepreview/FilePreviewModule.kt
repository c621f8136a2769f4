package com.dalveren.addon.filepreview

/**
 * What the host hands the file preview add-on.
 */
open class FilePreviewModule(@JvmField val factory: FilePreviewProvider.Factory)
