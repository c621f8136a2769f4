package com.dalveren.filepreview.pdf

import android.graphics.Bitmap

/** Shows the rendered page bitmap (or clears the image for null). */
internal class ShowBitmapRunnable(
    private val holder: PdfPageAdapter.PageViewHolder,
    private val bitmap: Bitmap?
) : Runnable {
    override fun run() {
        holder.pageImage.setImageBitmap(bitmap)
    }
}
