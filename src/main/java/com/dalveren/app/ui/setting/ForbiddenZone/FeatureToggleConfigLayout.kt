/*
 * Adds layout inflation and view binding to FeatureToggleConfigView through androidannotations'
 * notifier. The constructor registers this view as a listener on its own notifier. onFinishInflate
 * later inflates the layout and fires that notifier, which calls onViewChanged. onViewChanged
 * connects the presenter, builds the adapter, attaches it to the RecyclerView and starts loading
 * the toggle mapping. The superclass init has already injected mScope, mPresenter and mProgress
 * before this class's init runs, so onViewChanged can use them.
 */
package com.dalveren.app.ui.setting.ForbiddenZone

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.app.ui.common.NPALinearLayoutManager
import com.dalveren.ar.R
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class FeatureToggleConfigLayout(context: Context) : FeatureToggleConfigView(context),
    HasViews, OnViewChangedListener {
    /**
     * Guards against a second onFinishInflate inflating the layout again and re-running
     * onViewChanged.
     */
    private var isInitiated = false
    private val hasViews = OnViewChangedNotifier()

    init {
        injectViews()
    }

    public override fun onFinishInflate() {
        if (!isInitiated) {
            isInitiated = true
            inflate(context, R.layout.config_feature_toggle_layout, this)
            hasViews.notifyViewChanged(this)
        }
        super.onFinishInflate()
    }

    private fun injectViews() {
        // replaceNotifier returns the notifier that was current, which is restored afterwards so
        // that only hasViews receives this registration.
        val contentView = OnViewChangedNotifier.replaceNotifier(hasViews)
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        OnViewChangedNotifier.replaceNotifier(contentView)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : View?> internalFindViewById(id: Int): T {
        return findViewById<View>(id) as T
    }

    override fun onViewChanged(hasViews: HasViews) {
        // The safe call skips the reset listener when the layout has no btnReset; mAdapter is read
        // only at click time, so it is already set by the time a user taps it.
        val btnReset = hasViews.internalFindViewById<View>(R.id.btnReset)
        btnReset?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                mAdapter.notifyDataSetChanged()
            }
        })
        mScope.register(mPresenter)
        mPresenter.data = this
        mPresenter.onStop()
        mAdapter = FeatureToggleAdapter(mPresenter)
        mAdapter.itemClickListener = this
        val recyclerView = findViewById(R.id.recyclerView) as RecyclerView
        recyclerView.layoutManager = NPALinearLayoutManager(context)
        val recyclerViewFT = findViewById(R.id.recyclerView) as RecyclerView
        recyclerViewFT.adapter = mAdapter
        mProgress.showWithMessage(null as String?)
        // The progress overlay is shown before the interactor starts, so the loading state is
        // visible while the mapping loads.
        mPresenter.getFeatureToggleMappingInteractor.execute()
    }
}
