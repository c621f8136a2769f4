/*
 * Concrete log list view that inflates its layout once, then wires the presenter, adapter and
 * RecyclerView before loading logs for its tag.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.fzlogger

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.app.ui.common.NPALinearLayoutManager
import com.dalveren.ar.R
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

@SuppressLint("ViewConstructor")
class LogListViewImpl(context: Context, tag: String) : LogListView((context), tag), HasViews, OnViewChangedListener {
    private var inflated = false
    private val viewNotifier = OnViewChangedNotifier()
    init {
        // Swaps in this view's own notifier so that the registration below attaches only to
        // viewNotifier, then restores the previous notifier.
        val onViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier)
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier)
    }

    /**
     * Returns the tag string instead of View's own tag.
     */
    override fun getTag(): Any {
        return tag
    }

    override fun <T : View> internalFindViewById(i: Int): T? {
        return findViewById(i)
    }

    public override fun onFinishInflate() {
        // The flag keeps the layout from being inflated twice if onFinishInflate runs again.
        // notifyViewChanged then calls onViewChanged.
        if (!inflated) {
            inflated = true
            View.inflate(context, R.layout.fz_logger_detail_layout, this)
            viewNotifier.notifyViewChanged(this)
        }
        super.onFinishInflate()
    }

    /**
     * Order matters here: presenter.data and mAdapter must be set before loadLogs, because
     * loadLogs reads data.mAdapter.
     */
    override fun onViewChanged(hasViews: HasViews?) {
        mScope.register(mPresenter)
        mPresenter.data = this
        mPresenter.onStop()
        mAdapter = LogAdapter()
        mAdapter.itemClickListener = this
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = NPALinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        mPresenter.loadLogs(tag)
    }
}
