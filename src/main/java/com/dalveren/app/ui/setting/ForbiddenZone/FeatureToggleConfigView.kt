/*
 * Shows a settings list of feature toggle names, each with a checkbox that reflects and flips the
 * toggle's state in FeatureToggleManager. Construction pulls SettingComponent out of the context,
 * which must be a ValueProvider, and injects the fields. Each row maps the displayed name to its
 * hashed key through presenter.toggleNameToHashed to read the state. It also uses
 * presenter.categoryMap to choose Live/Test tags and their margins. A click replaces the manager's
 * toggle list with one entry flipped, then rebinds the row so the checkbox shows the new state.
 */
package com.dalveren.app.ui.setting.ForbiddenZone

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.manager.ToastManager
import com.dalveren.app.network.http.data.FeatureToggle
import com.dalveren.app.ui.base.Bindable
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.app.ui.order.BaseRecyclerAdapter
import com.dalveren.app.ui.setting.SettingComponent
import com.dalveren.app.ui.setting.cell.SettingCellView
import com.dalveren.app.ui.setting.cell.SettingTwoLineItemView_
import com.dalveren.app.util.ActivityScope
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R
import javax.inject.Inject

open class FeatureToggleConfigView(context: Context) : LinearLayout(context),
    BaseRecyclerAdapter.ItemClickListener {
    @Inject
    lateinit var mScope: ActivityScope

    @Inject
    lateinit var mActivity: Activity

    @Inject
    lateinit var mProgress: LoadingOverlay

    @Inject
    lateinit var mPresenter: FeatureTogglePresenter

    @Inject
    lateinit var mFeatureToggleManager: FeatureToggleManager

    /**
     * Assigned by FeatureToggleConfigLayout.onViewChanged; setItems before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: FeatureToggleAdapter

    companion object {
        val EMPTY: FeatureToggleConfigView? = null

        /**
         * Resolved once, when the companion object is first initialized, and then shared by every
         * row.
         */
        val colorPrimary: Int = AppKitTools.getColor(R.color.primary)

        val colorBlack87: Int = AppKitTools.getColor(R.color.black87)
    }

    /**
     * Throws ClassCastException if the context is not a ValueProvider or its value is not a
     * SettingComponent.
     */
    init {
        (context as ValueProvider<*>).let {
            (it.get() as SettingComponent).injectFeatureToggleConfigView(this)
        }
    }

    class FeatureToggleItemView(
        context: Context,
        private val presenter: FeatureTogglePresenter
    ) : LinearLayout(context), Bindable<String> {

        val cellView: SettingCellView

        /**
         * The checkbox only displays state; the cell and checkbox are not clickable, and toggling
         * goes through the adapter's item click listener.
         */
        init {
            cellView = SettingTwoLineItemView_.build(context)
            cellView.setCheckboxVisible(true)
            cellView.setClickable(false)
            cellView.setCheckboxClickable(false)
            addView(cellView)
        }

        override fun bind(key: String) {
            // hashed is null for a name absent from the map and is passed to isEnabled as is.
            val hashed = presenter.toggleNameToHashed[key]
            val category = presenter.categoryMap[key]
            cellView.setTextPrimary(key)
            cellView.setChecked(presenter.featureToggleManager.isEnabled(hashed, null))
            cellView.setTextPrimaryColor(colorBlack87)

            // With no category, the tag texts, visibilities and margins stay as the recycled view
            // last had them.
            if (category != null) {
                if (category.isLiveFeature) {
                    cellView.liveTag.text = "Live"
                    cellView.liveTag.visibility = VISIBLE
                    // With the Live tag visible, the Test tag sits 2dp after it; otherwise it
                    // takes a 14dp start margin to line up where the Live tag would begin.
                    val topMargin = AppUtils.dpToPx(4, context)
                    val startMargin = AppUtils.dpToPx(2, context)
                    (cellView.testTag.layoutParams as ViewGroup.MarginLayoutParams)
                        .apply {
                            leftMargin = startMargin
                            rightMargin = 0
                            bottomMargin = 0
                            this.topMargin = topMargin
                        }
                } else {
                    cellView.liveTag.text = ""
                    cellView.liveTag.visibility = GONE
                    val topMargin = AppUtils.dpToPx(4, context)
                    val startMarginDp = 14
                    val startMargin = AppUtils.dpToPx(startMarginDp, context)
                    (cellView.testTag.layoutParams as ViewGroup.MarginLayoutParams)
                        .apply {
                            leftMargin = startMargin
                            rightMargin = 0
                            bottomMargin = 0
                            this.topMargin = topMargin
                        }
                }

                // The Live and Test flags are checked independently, so a row can show both tags,
                // one, or neither.
                if (category.isNonLiveFeature) {
                    cellView.testTag.text = "Test"
                    cellView.testTag.visibility = VISIBLE
                } else {
                    cellView.testTag.text = ""
                    cellView.testTag.visibility = GONE
                }
            }
        }
    }

    class FeatureToggleAdapter(private val presenter: FeatureTogglePresenter) :
        BaseRecyclerAdapter<String>() {
        public override fun createItemView(parent: ViewGroup): View {
            return FeatureToggleItemView(parent.context, presenter)
        }
    }

    /**
     * Builds a new list from the manager's toggles and passes it to setFeatureToggles. Only the
     * entry whose name equals the hashed key becomes a fresh FeatureToggle with toggle inverted;
     * every other entry is the same instance.
     */
    fun onFeatureClicked(view: View, featureName: String) {
        if (view is FeatureToggleItemView) {
            view.cellView.reset()

            val hashed = mPresenter.toggleNameToHashed[featureName]
            mFeatureToggleManager.setFeatureToggles(mFeatureToggleManager.featureToggles.map {
                if (it.name == hashed) FeatureToggle().apply { name = it.name; toggle = !it.toggle } else it
            })
            // this toggle only applies after the app restarts
            if (hashed == "713ed85b2745e996d9ddecfd2b9255aeea77879d9e367c8469926c99f6d8b3bb") {
                // The toast is shown before restartApp, so the message appears before the process
                // restarts.
                ToastManager.instance.showIconToast("Please wait for app to restart", null)
                ShopeeApplication.restartApp(false, null, null, null)
            }
            // Rebinding reads isEnabled again, so the checkbox follows the list just written.
            view.bind(featureName)
        }
    }

    override fun onItemClick(view: View, data: Any, position: Int) {
        // The adapter is a BaseRecyclerAdapter<String>, so each item's data is a toggle name.
        onFeatureClicked(view, data as String)
    }

    override fun onItemLongClick(view: View?, data: Any?) {
        // refreshList has an empty body here and is open for subclasses to override.
        refreshList()
    }

    open fun refreshList() {
    }

    fun setItems(result: List<String>) {
        // Replaces the whole list and redraws every row.
        mAdapter.items = result
        mAdapter.notifyDataSetChanged()
    }
}
