/*
 * Base view of the log list. On construction it injects its scope, activity and presenter from the
 * SettingComponent supplied by its context, and it declares the adapter and row view used to show
 * FZLoggerItemData. Item clicks are cast to FZLoggerItemData and routed to open hooks that do
 * nothing here.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.fzlogger

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.dalveren.app.ui.base.Bindable
import com.dalveren.app.ui.order.BaseRecyclerAdapter
import com.dalveren.app.ui.setting.SettingComponent
import com.dalveren.app.util.ActivityScope
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R
import com.dalveren.fzlogger.FZLoggerItemData
import javax.inject.Inject

@SuppressLint("ViewConstructor")
open class LogListView(context: Context, val tag: String) : LinearLayout(context), BaseRecyclerAdapter.ItemClickListener {
    /**
     * Runs before any subclass init, so the injected fields are ready when LogListViewImpl
     * registers its listener. The context must implement ValueProvider and return a
     * SettingComponent, or the casts throw.
     */
    init {
        ((context as ValueProvider<*>).get() as SettingComponent).injectFzLogger((this as LogListView))
    }

    @Inject
    lateinit var mScope: ActivityScope

    @Inject
    lateinit var mActivity: Activity

    @Inject
    lateinit var mPresenter: LogPresenter

    /**
     * Assigned in LogListViewImpl.onViewChanged. LogPresenter.loadLogs reads it, so loading logs
     * before then throws.
     */
    lateinit var mAdapter : LogAdapter

    override fun onItemClick(view: View?, item: Any?, position: Int) {
        handleItemClick(item as FZLoggerItemData)
    }

    override fun onItemLongClick(view: View?, item: Any?) {
        handleItemLongClick(item as FZLoggerItemData)
    }

    open fun handleItemClick(item: FZLoggerItemData)
    {
    }

    open fun handleItemLongClick(item: FZLoggerItemData)
    {
    }

    class LogAdapter: BaseRecyclerAdapter<FZLoggerItemData>() {
        override fun createItemView(parent: ViewGroup?): View {
            return LogItemHolder(parent!!)
        }
    }

    class LogItemHolder(parent: ViewGroup)
        : LinearLayout(parent.context), Bindable<Any?> {

        private val titleView: TextView
        private val timeView: TextView
        private val contentView: TextView

        init {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with height fitting the
            // content.
            this.layoutParams = RecyclerView.LayoutParams(-1, -2)
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.fz_logger_detail_item_layout, parent, false)
            this.addView(view, -1, -2)
            titleView = view.findViewById(R.id.tvTitle)
            timeView = view.findViewById(R.id.tvTime)
            contentView = view.findViewById(R.id.tvContent)
        }

        override fun bind(data: Any?) {
            val item = data as FZLoggerItemData

            // The title row is collapsed with GONE when the title is null, empty or only
            // whitespace.
            if (!item.title.isNullOrBlank()) {
                titleView.visibility = View.VISIBLE
                titleView.text = item.title
            } else {
                titleView.visibility = View.GONE
            }

            // createdAt is divided by 1000 and truncated to Int before formatting, so 5999 becomes
            // 5.
            timeView.text = TimeHelper.formatTime((item.createdAt/1000L).toInt(), "AR")
            contentView.text = item.content
        }
    }
}
