/*
 * Subclass of FzLoggerView that inflates its own layout and wires up the list once its views
 * exist. The constructor registers the view with its own OnViewChangedNotifier. onFinishInflate
 * then inflates fz_logger_layout and fires that notifier, which calls onViewChanged to set up the
 * presenter, the adapter and the items.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.fzlogger

import android.content.Context
import android.view.View
import com.dalveren.ar.R
import com.dalveren.app.ui.common.NPALinearLayoutManager
import kotlinx.android.synthetic.main.fz_logger_layout.view.recyclerView
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class FzLoggerLayoutView : FzLoggerView, HasViews, OnViewChangedListener {
    var inflated = false
    val viewNotifier = OnViewChangedNotifier()

    /**
     * The inflated flag stops a second call from adding the layout twice.
     */
    public override fun onFinishInflate() {
        if (!inflated) {
            inflated = true
            inflate(context, R.layout.fz_logger_layout, this)
            viewNotifier.notifyViewChanged(this)
        }
        super.onFinishInflate()
    }


    constructor(context: Context) : super(context) {
        init_()
    }

    private fun init_() {
        // Swaps in this view's notifier only while registering, then restores the previous one, so
        // other views keep their own notifier.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier)
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }

    override fun <T : View> internalFindViewById(id: Int): T {
        return findViewById(id)
    }

    override fun onViewChanged(hasViews: HasViews?) {
        // recyclerView only resolves after inflation, so this setup has to run from the notifier
        // and not from the constructor.
        mScope.register(mPresenter)
        mPresenter.data = this
        mPresenter.onStop()
        mAdapter = FzLoggerAdapter()
        mAdapter.itemClickListener = this
        recyclerView.layoutManager = NPALinearLayoutManager(getContext())
        recyclerView.adapter = mAdapter
        // The tags the app logs under (FzLogTag).
        mPresenter.items = FzLogTag.values().map { it.name }
        mPresenter.data.updateItems(mPresenter.items)
    }

}
