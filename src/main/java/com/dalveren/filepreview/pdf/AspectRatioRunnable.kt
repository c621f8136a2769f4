package com.dalveren.filepreview.pdf

/** Gives the page's image the page's aspect ratio, so it takes its height before the bitmap. */
internal class AspectRatioRunnable(
    private val holder: PdfPageAdapter.PageViewHolder,
    private val aspectRatio: Float
) : Runnable {
    override fun run() {
        holder.pageImage.aspectRatio = aspectRatio
    }
}
