/*
 * On each scroll, shows the page indicator with the last fully visible page, or the last partly
 * visible one if none is fully visible, out of the total page count. It then schedules the
 * indicator to hide 1.5 seconds after the latest scroll event. Positions are zero-based, so
 * position 4 shows as page 5.
 */
package com.dalveren.filepreview.pdf

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.ar.R
import com.dalveren.filepreview.databinding.PdfPreviewBinding

internal class PageScrollListener(
    private val binding: PdfPreviewBinding,
    private val view: PdfPreviewView
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        (recyclerView.layoutManager as? LinearLayoutManager)?.run {
            binding.pageIndicator.visibility = View.VISIBLE
            //更新页码
            var lastPage = findLastCompletelyVisibleItemPosition()
            if (lastPage == RecyclerView.NO_POSITION) {
                lastPage = findLastVisibleItemPosition()
            }
            if (lastPage != RecyclerView.NO_POSITION) {
                binding.pageIndicator.text = view.context.getString(
                    R.string.sp_preview_page_indicator,
                    lastPage + 1,
                    view.controller.pageCount
                )
                // Clearing all pending messages on the view's handler restarts the hide timer on
                // every scroll event. This also drops anything else posted to that handler.
                view.mainHandler.removeCallbacksAndMessages(null)
                //页码自动消失
                view.mainHandler.postDelayed(
                    {
                        binding.pageIndicator.visibility = View.INVISIBLE
                    },
                    1500
                )
            }
        }
    }
}
