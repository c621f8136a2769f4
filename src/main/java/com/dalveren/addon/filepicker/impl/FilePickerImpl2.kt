/*
 * Lets a user pick files through the system chooser and returns each as a FileData holding a file
 * URI and length. pickFiles turns the requested types into three filter arrays kept on the
 * instance, stores the callback and starts an ACTION_GET_CONTENT chooser. onActivityResult,
 * matched by request code 139, gathers the returned URIs and passes them to FileCopyTask through
 * ThreadUtils.execute. The task keeps a file that passes the stored filters, using it in place
 * when its path is readable or else copying it into file storage. pickFiles must run first, since
 * the task reads the filters and callback it saved.
 */
package com.dalveren.addon.filepicker.impl

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import com.dalveren.addon.coinanimation.impl.getRealFilePath
import com.dalveren.addon.filepicker.FilePicker
import com.dalveren.addon.filepicker.proto.FileData
import com.dalveren.addon.filepicker.proto.FilePickerCallback
import com.dalveren.core.context.ComponentContext
import com.dalveren.core.filestorage.FileStorageHolder
import com.dalveren.core.filestorage.data.InstanceConfig
import com.dalveren.core.filestorage.data.Result2 as Response
import com.dalveren.core.filestorage.data.SharingMode
import com.dalveren.react.sdk.util.ThreadUtils
import java.io.File
import kotlin.io.copyTo

class FilePickerImpl2(val baseContext: ComponentContext) : FilePicker {

    companion object {
        /**
         * Force the MIME type for certain extensions.
         */
        @Deprecated("Find a dynamic solution to resolve extension to MIME type")
        val EXTENSION_MIME_OVERRIDES = mapOf(
            "xlsm" to "*/*"
        )
    }

    /**
     * Set by pickFiles and used by onActivityResult and FileCopyTask.
     */
    private var pendingCallback: FilePickerCallback? = null
    /**
     * MIME types given to the chooser intent; may hold wildcard entries that come from extensions
     * with no known MIME type.
     */
    private var mimeFilters: Array<String> = emptyArray()
    /**
     * MIME types FileCopyTask matches against; an extension with no known MIME type adds nothing
     * here, so such files can pass only through the extensions check.
     */
    private var mimeTypes: Array<String> = emptyArray()
    /**
     * Extensions accepted when a file's MIME type matches nothing in mimeTypes.
     */
    private var extensions: Array<String> = emptyArray()

    override fun pickFiles(activity: Activity, fileTypes: List<String>, allowMultiple: Boolean, callback: FilePickerCallback) {
        // Store MIME and extension filters
        if (fileTypes.isNotEmpty()) {
            // Sets drop duplicates, so "png" and "image/png" give one filter entry.
            val mimeFilters = HashSet<String>()
            val mimeTypes = HashSet<String>()
            val extensions = HashSet<String>()
            var acceptAll = false
            for (fileType in fileTypes) {
                // Stops at the first wildcard and overwrites the fields directly, so entries after
                // it are ignored.
                if ("*/*" == fileType || fileType.isEmpty()) {
                    // "*/*" or an empty type disables filtering
                    this.mimeFilters = arrayOf("*/*")
                    this.mimeTypes = arrayOf("*/*")
                    this.extensions = emptyArray()
                    acceptAll = true
                    break
                }

                // A slash means a MIME type; its extension is added too, when MimeTypeMap knows
                // one, so a file with no reported type can still pass.
                if (fileType.contains('/')) {
                    mimeFilters.add(fileType)
                    mimeTypes.add(fileType)
                    val ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(fileType)
                    if (ext != null) {
                        extensions.add(ext)
                    }
                } else {
                    // Without a dot the whole string is the extension: "pdf" and "doc.pdf" both
                    // give "pdf".
                    val ext = fileType.substringAfterLast('.')
                    val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
                    if (mime != null) {
                        mimeFilters.add(mime)
                        mimeTypes.add(mime)
                    } else {
                        val overrideMime = EXTENSION_MIME_OVERRIDES[ext] ?: "*/*"
                        mimeFilters.add(overrideMime)
                    }
                    extensions.add(ext)
                }
            }

            // Skipped on a wildcard because the fields were already set inside the loop.
            if (!acceptAll) {
                this.mimeFilters = mimeFilters.toTypedArray()
                this.mimeTypes = mimeTypes.toTypedArray()
                this.extensions = extensions.toTypedArray()
            }
        } else {
            this.mimeFilters = arrayOf("*/*")
            this.mimeTypes = arrayOf("*/*")
            this.extensions = emptyArray()
        }

        // Build intent
        val chooseIntent = Intent(Intent.ACTION_GET_CONTENT)

        if (mimeFilters.size > 1) {
            // setType() accepts a single MIME type only, so allow all types
            // and pass the list of accepted MIME types via EXTRA_MIME_TYPES.
            chooseIntent.type = "*/*"
            chooseIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeFilters)
        } else if (mimeFilters.size > 1) {
            chooseIntent.type = "*/*"
        } else {
            // Otherwise, just set the Intent type to the one we have
            chooseIntent.type = mimeFilters[0]
        }
        if (allowMultiple) {
            chooseIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }

        // Stored before launching so onActivityResult can reach it.
        pendingCallback = callback

        try {
            // 139 is the request code that onActivityResult checks for.
            activity.startActivityForResult(
                Intent.createChooser(chooseIntent, ""),
                139
            )
        } catch (e: Exception) {
            callback.onError(4, "Failed to start file picker")
        }
    }

    /**
     * Ignores results with other request codes or a null activity.
     */
    override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, intent: Intent?) {
        if (activity == null) {
            return
        }
        if (requestCode == 139) {
            if (resultCode == Activity.RESULT_OK && intent != null) {
                try {
                    val uris = mutableListOf<Uri>()
                    when {
                        // A single data URI takes precedence, and clipData is read only when data
                        // is null.
                        intent.data != null -> {
                            uris.add(intent.data!!)
                        }
                        intent.clipData != null -> {
                            val clipData = intent.clipData
                            clipData?.let {
                                // Items without a URI are skipped.
                                for (i in 0 until it.itemCount) {
                                    val uri = it.getItemAt(i).uri
                                    if (uri != null) {
                                        uris.add(uri)
                                    }
                                }
                            }
                        }
                    }

                    // An OK result with no usable URI is reported the same way as a cancel.
                    if (uris.isEmpty()) {
                        pendingCallback?.onError(1, "Cancelled by user")
                        return
                    }

                    // Process files
                    pendingCallback?.let {
                        // Does nothing if pickFiles never stored a callback.
                        ThreadUtils.execute(FileCopyTask(it, this, activity, uris))
                    }
                } catch (e: Exception) {
                    pendingCallback?.onError(
                        4,
                        "Error while getting result: ${e.message ?: ""}"
                    )
                }
            } else {
                pendingCallback?.onError(1, "Cancelled by user")
            }
        }
    }

    /**
     * Works through the picked URIs in order, holding the picker to read its filter arrays and
     * baseContext as they are when run() executes.
     */
    private class FileCopyTask(
        private val callback: FilePickerCallback,
        private val picker: FilePickerImpl2,
        private val activity: Activity,
        private val uris: List<Uri>
    ) : Runnable {
        override fun run() {
            val context = activity.applicationContext
            val mimeTypes = picker.mimeTypes
            val files = mutableListOf<FileData>()
            // Names already given out in this run, used to keep copied files from sharing one
            // name.
            val usedNames = HashSet<String>()
            for (uri in uris) {
                // Null when the provider reports no type; then the file can pass only by its
                // extension.
                val mime = context.contentResolver.getType(uri)

                // Custom MIME type checking
                var typeMatch = false
                if (mime != null) {
                    val mimeParts = mime.split("/").dropLastWhile { it.isEmpty() }
                    for (type in mimeTypes) {
                        val types = type.split("/").dropLastWhile { it.isEmpty() }
                        // A filter must split into exactly two non-empty parts.
                        if (!(types.size == 2)) {
                            throw IllegalArgumentException("Ill-formatted MIME type filter. Must be type/subtype.")
                        }
                        if (types[0].isEmpty() || types[1].isEmpty()) {
                            throw IllegalArgumentException("Ill-formatted MIME type filter. Type or subtype empty.")
                        }
                        if (mimeParts.size == 2 &&
                            ("*" == types[0] || types[0] == mimeParts[0]) &&
                            ("*" == types[1] || types[1] == mimeParts[1])
                        ) {
                            typeMatch = true
                            break
                        }
                    }
                }

                // Any failure while resolving the path drops through to the copy path below.
                try {
                    // Check if we can resolve the path
                    val path = uri.getRealFilePath(context)
                    if (path != null) {
                        val fileCopy = File(path)
                        var canReadFile: Boolean
                        try {
                            // canRead may throw, for example on a permission check, which counts
                            // as unreadable.
                            canReadFile = fileCopy.canRead()
                        } catch (e: Exception) {
                            canReadFile = false
                        }
                        // A readable regular file is kept without copying if it passes the
                        // filters; either way continue skips the copy step for it.
                        if (fileCopy.isFile && canReadFile) {
                            if (typeMatch || picker.extensions.contains(fileCopy.extension)) {
                                // Readable file that passes the type filter, use it directly
                                files.add(FileData(Uri.fromFile(fileCopy).toString(), fileCopy.length()))
                            }
                            continue
                        }
                    }
                } catch (e: Exception) {
                    // Ignore
                }

                try {
                    // If we don't have access to this file directly
                    // we'll have to copy it into app storage and map it back
                    // Read file name
                    val name = try {
                        context.contentResolver.query(uri, null, null, null, null)
                            ?.use { cursor ->
                                // moveToFirst() returns false if the cursor has 0 rows.  Very handy for
                                // "if there's anything to look at, look at it" conditionals.
                                if (cursor.moveToFirst()) {
                                    // getColumnIndexOrThrow throws when the provider lacks
                                    // DISPLAY_NAME; the catch around it turns that into a null
                                    // name.
                                    return@use cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME))
                                }
                                null
                            }
                    } catch (e: Exception) {
                        null
                    }

                    // Falls back to the URI's last path segment and then to the current time in
                    // milliseconds.
                    val baseFileName = name ?: uri.lastPathSegment ?: System.currentTimeMillis().toString()
                    // If the file passes the type filter
                    if (typeMatch || picker.extensions.contains(baseFileName.substringAfterLast('.', ""))) {
                        // Replace bad character with '-'
                        val extractedFileName = baseFileName.replace("[\\\\/:*?\"<>|]".toRegex(), "-")

                        // Copy file into file storage
                        val input = context.contentResolver.openInputStream(uri)
                        // Ends the whole task, so later URIs are not processed and no file list is
                        // reported.
                        if (input == null) {
                            callback.onError(
                                3,
                                "Could not open file: $uri"
                            )
                            return
                        }
                        try {
                            val instanceConfig = InstanceConfig(null)
                            // The factory must have been set on FileStorageHolder before this
                            // runs; otherwise the exception is caught below and reported for this
                            // URI.
                            val fileStorageFactory = FileStorageHolder.factory
                                ?: throw Exception("need to initialize first")
                            val fileStorage = fileStorageFactory.create(context, picker.baseContext, instanceConfig)
                            var uniqueFileName = extractedFileName
                            var suffix = 1
                            // Example: a third "x.pdf" tries "1_x.pdf", already taken, then
                            // "2_x.pdf".
                            while (!usedNames.add(uniqueFileName)) {
                                uniqueFileName = "${suffix++}_$extractedFileName"
                            }
                            val relativePath = "file_picker" + File.separator + uniqueFileName
                            // The File is used for the returned URI and length once the copy
                            // finishes.
                            val file = fileStorage.getLocalFile(relativePath, SharingMode.External())
                            val outputResult = fileStorage.openOutputStream(relativePath, SharingMode.External(), false)
                            if (outputResult is Response.Success) {
                                val output = outputResult.result
                                input.use {
                                    output.use {
                                        try {
                                            // Copies the whole stream; both streams are closed by
                                            // use when it ends.
                                            input.copyTo(output)

                                            // Add to list
                                            files.add(FileData(Uri.fromFile(file).toString(), file.length()))
                                        } catch (e: Exception) {
                                            callback.onError(
                                                3,
                                                "Failed to copy file: $uri: ${e.message ?: ""}"
                                            )
                                            // Like the open failure above, this ends the task
                                            // without reporting a file list.
                                            return
                                        }
                                    }
                                }
                            } else {
                                // The loop goes on to the next URI after this error.
                                callback.onError(3, "Cannot open file for writing: ${(outputResult as Response.Failure<*>).reason}")
                            }
                        } finally {
                            input.close()
                        }
                        // Done copying
                    }
                } catch (e: Exception) {
                    // Reports the failure for this URI, and the loop goes on with the next one.
                    callback.onError(
                        3,
                        "Failed to copy file: $uri: ${e.message ?: ""}"
                    )
                }
            }

            // Return selected file list
            if (files.isEmpty()) {
                // Cannot select any file with specified mime type filter specified
                callback.onError(2, "Invalid file type selected")
            } else {
                // Reached after the loop ends, so this can follow per-file errors from earlier
                // URIs.
                callback.onFilesPicked(files)
            }
        }
    }
}
