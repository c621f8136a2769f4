/*
 * Shows a finished page bitmap in a list item. The work runs on the main thread, because render
 * tasks call this from the executor thread. If the item's view is attached and still bound to the
 * same position, the bitmap is posted for display. If the view is detached, a listener is added
 * that holds the bitmap for when the view attaches again.
 */
package com.dalveren.filepreview.pdf

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import com.dalveren.filepreview.pdf.PdfPageAdapter.PageViewHolder

//页面Bitmap渲染完后回调，显示对应页面Bitmap还是从cache中拿
internal class PageBitmapCallback(
    private val holder: PageViewHolder,
    private val position: Int
) : (Bitmap?) -> Unit {

    override fun invoke(bitmap: Bitmap?) {
        // A null bitmap does nothing, so a failed or skipped render leaves the item unchanged.
        bitmap?.run {
            Handler(Looper.getMainLooper()).post {
                if (holder.itemView.isAttachedToWindow) {
                    //页面显示中，渲染完成后直接刷新view显示
                    if (holder.adapterPosition == position) {
                        holder.pageImage.post(ShowBitmapRunnable(holder, bitmap))
                    }
                } else {
                    //页面已经不显示了，暂时保存bitmap，当页面显示时直接显示出来
                    holder.itemView.addOnAttachStateChangeListener(
                        PageAttachListener(
                            holder.itemView,
                            this@PageBitmapCallback,
                            bitmap
                        )
                    )
                }
            }
        }
    }
}
