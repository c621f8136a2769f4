/*
 * Shows a file's name, and for local files its formatted size, with a button that hands the file
 * back to FilePreviewController to open. The path can be bound in the constructor or later through
 * bindPath. A null path leaves the fields unbound, which is how RnFilePreviewView constructs it.
 */
package com.dalveren.filepreview.unsupported

import android.content.Context
import android.text.format.Formatter
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.dalveren.ar.R
import com.dalveren.filepreview.FilePreviewController
import com.dalveren.filepreview.databinding.UnsupportedPreviewBinding
import java.io.File

open class UnsupportedPreviewView(
    context: Context,
    private val controller: FilePreviewController,
    path: String?,
    private val localFile: Boolean,
) : LinearLayout(context) {
    private val binding: UnsupportedPreviewBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.unsupported_preview, this)

        binding = UnsupportedPreviewBinding.bind(this)

        gravity = Gravity.CENTER_HORIZONTAL
        orientation = VERTICAL

        val padding = context.resources.getDimensionPixelSize(R.dimen.screen_padding_large)
        setPadding(padding, 0, padding, padding)
        path?.let { bindPath(it) }
    }

    fun bindPath(path: String) {
        // Local paths show File.name and a size from file.length(), which is 0 for a missing file;
        // remote paths show the raw path and hide the size.
        if(localFile) {
            val file = File(path)
            with(binding) {
                fileName.text = file.name
                fileSize.text = Formatter.formatFileSize(context, file.length())
                fileOpenButton.setOnClickListener {
                    controller.openLocalFile(file)
                }
            }
        } else {
            with(binding) {
                fileName.text = path
                fileSize.visibility = View.GONE
                fileOpenButton.setOnClickListener {
                    controller.openRemoteFile(path)
                }
            }
        }
    }
}
