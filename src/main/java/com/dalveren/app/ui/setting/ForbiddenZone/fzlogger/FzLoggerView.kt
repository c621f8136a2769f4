/*
 * Base list screen that shows log tags in a RecyclerView, with its fields injected from the
 * hosting context's SettingComponent. mAdapter must be assigned, as FzLoggerLayoutView does,
 * before the list is filled through updateItems. Each row is a FzLoggerItemView. Tapping a row
 * opens FzLoggerActivity_ with the tag as an extra, and a long press goes to an empty hook for
 * subclasses.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.fzlogger

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.dalveren.app.ui.base.Bindable
import com.dalveren.app.ui.base.DestroyableController
import com.dalveren.app.ui.order.BaseRecyclerAdapter
import com.dalveren.app.ui.order.BaseRecyclerAdapter.ItemClickListener
import com.dalveren.app.ui.setting.SettingComponent
import com.dalveren.app.ui.setting.cell.SettingCellView
import com.dalveren.app.ui.setting.cell.SettingTwoLineItemView_
import com.dalveren.app.util.ActivityScope
import com.dalveren.app.util.ValueProvider

open class FzLoggerView : LinearLayout, DestroyableController, ItemClickListener {

    lateinit var mScope: ActivityScope
    lateinit var mActivity: Activity
    lateinit var mPresenter: TagPresenter

    lateinit var mAdapter: FzLoggerAdapter

    constructor(context: Context) : super(context) {
        ((context as ValueProvider<*>).get() as SettingComponent).injectFzLoggerView(this)
    }

    /**
     * mAdapter is lateinit, so attaching before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    override fun onAttach() {
        mAdapter.notifyDataSetChanged()
    }

    override fun onDetach() {

    }

    override fun onDestroy() {

    }

    override fun onItemClick(view: View?, item: Any?, position: Int) {
        val tag: String = item as String
        openLogDetail(tag)
    }

    override fun onItemLongClick(view: View?, item: Any?) {
        val tag: String = item as String
        onItemLongPress(tag)
    }

    open fun onItemLongPress(tag: String) {

    }

    open fun openLogDetail(tag: String) {
        val activity = context
        val intent = Intent(activity, FzLoggerActivity_::class.java)
        intent.putExtra("tag", tag)
        // Request code -1 starts the activity without expecting a result in onActivityResult.
        if (activity is Activity) {
            activity.startActivityForResult(intent, -1, null)
        } else {
            activity.startActivity(intent, null)
        }
    }

    /**
     * Replaces the whole list and redraws every row; it serves both the full tag list and search
     * subsets.
     */
    fun updateItems(result: List<String>) {
        mAdapter.items = result
        mAdapter.notifyDataSetChanged()
    }

    class FzLoggerAdapter : BaseRecyclerAdapter<String>() {
        override fun createItemView(parent: ViewGroup): View {
            return FzLoggerItemView(parent.context)
        }
    }

    class FzLoggerItemView : LinearLayout, Bindable<Any?> {

        var cellView: SettingCellView

        constructor(context: Context) : super(context) {
            // onFinishInflate is called by hand because this view is built in code, not inflated
            // from XML, so the framework never calls it.
            val itemView = SettingTwoLineItemView_(context)
            itemView.onFinishInflate()
            cellView = itemView
            itemView.setHideDivider(true)
            addView(cellView)
        }

        override fun bind(element: Any?) {
            // Every row is reset to unchecked, with no checkbox or switch and the same fixed
            // second line, so only the tag text differs.
            val tag = element as String
            cellView.setTextPrimary(tag)
            cellView.setChecked(false)
            cellView.setCheckboxOnClickListener(CheckboxClickListener(this, tag))
            cellView.isNeedToShowCheckbox = false
            cellView.switchView.visibility = View.GONE
            cellView.setTextSecondary("Total 0 logs")
        }
    }
}
