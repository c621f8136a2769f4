/*
 * Binds one list item per PDF page. Each bind posts the known aspect ratio to size the item, then
 * shows the cached bitmap at once or submits a render task whose callback shows the bitmap later.
 * The page count is copied when the adapter is built. The item width is taken when the adapter is
 * attached to the list, and each render task uses that width. Recycled items get a null bitmap
 * posted.
 */
package com.dalveren.filepreview.pdf

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.ar.R
import com.dalveren.filepreview.databinding.ItemPdfPageBinding

internal class PdfPageAdapter(
    private val controller: PdfDocumentController
) : RecyclerView.Adapter<PdfPageAdapter.PageViewHolder>() {
    /**
     * Copied once, so the adapter must be created after the first-load task has set the count.
     */
    private val pageCount = controller.pageCount

    private var itemWidth: Int = 0

    override fun getItemCount(): Int = pageCount

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The list width minus the small spacing on both sides: a 1080 px list with 24 px spacing
        // gives 1080 - 48 = 1032.
        itemWidth = recyclerView.width - recyclerView.context.resources
            .getDimensionPixelSize(R.dimen.stack_spacing_small) * 2
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        controller.aspectRatioArray[position]?.let { aspectRatio ->
            if (aspectRatio > 0) {
                //更新显示出来页面的宽高比
                holder.pageImage.post(
                    AspectRatioRunnable(holder, aspectRatio)
                )
            }
        }
        val pageBitmapCallback = PageBitmapCallback(holder, position)
        // Positions outside the page range get a null callback, which displays nothing.
        if (position !in 0 until controller.pageCount) {
            //没有对应的页面不显示
            pageBitmapCallback.invoke(null)
            return
        }
        // A cache hit is shown directly on this thread's path without queueing a render.
        controller.bitmapCache[position]?.let {
            //Bitmap缓存中有对应页面的bitmap，直接显示
            pageBitmapCallback(it)
            return
        }
        controller.executor.submit(
            //渲染当前页面
            PageBitmapRenderTask(
                controller = controller,
                pageIndex = position,
                callback = pageBitmapCallback,
                targetWidth = itemWidth
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        return PageViewHolder(
            ItemPdfPageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onViewRecycled(holder: PageViewHolder) {
        super.onViewRecycled(holder)
        holder.setBitmap(null)
    }

    internal class PageViewHolder(binding: ItemPdfPageBinding) : RecyclerView.ViewHolder(binding.root) {
        val pageImage: AspectRatioImageView = binding.page

        fun setBitmap(bitmap: Bitmap?) {
            pageImage.post(ShowBitmapRunnable(this, bitmap))
        }
    }
}
