package com.dalveren.app.ui.actionbox2.view

import android.content.Context
import android.view.View
import com.dalveren.app.ui.actionbox2.ImpressionAdapter
import com.dalveren.app.ui.actionbox2.view.head.NotiFolderHeaderView
import com.dalveren.app.ui.base.HeaderFooterAdapter2

open class SellerActionBoxView(context: Context) : BaseActionBoxView(context, 24) {

    override fun initHeaderView() {
        mHeaderView = NotiFolderHeaderView(context).apply {
            onFinishInflate()
        }
        // adapter is assigned in initAdapter before this method runs, so the cast sees an
        // ImpressionAdapter.
        val impressionAdapter = adapter as ImpressionAdapter
        impressionAdapter.header = object : HeaderFooterAdapter2.ViewSupplier {
            override fun get(): View = mHeaderView as View
        }
        // The header occupies the first adapter position
        impressionAdapter.impressionObserver?.itemOffset = 1
    }

}
