/*
 * Keeps one React container view for the nested recycler cell and reuses it across create calls by
 * storing it as a tag on parentView. create either detaches and returns the stored view, or builds
 * one with getRNView, sizes it and attaches a view holder. SingleRNView reads the module and props
 * from the cell extras and rebuilds its RNViewHandler only when either value changes; pause and
 * resume from lifeCycleObserver then hide and show it. parentView and lifeCycleObserver must be
 * set before create or initWithJSON runs, since lifeCycleObserver is lateinit. destroyRNView tears
 * everything down and clears the shared initialized flag.
 */
package com.dalveren.app.ui.home.native_home.cell.nested_recycle

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.dalveren.app.ui.home.HomeActivity
import com.dalveren.app.ui.home.native_home.HomeActivityHolder
import com.dalveren.app.ui.home.native_home.LifeCycleRegistry
import com.dalveren.app.ui.home.native_home.PauseResumeListener
import com.dalveren.app.ui.home.native_home.cell.rn.RNViewHandler
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.ui.home.native_home.service.HomeDataHolder
import com.dalveren.ar.R
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.structure.view.ITangramViewLifeCycle
import com.dalveren.leego.structure.viewcreator.ViewHolderCreator
import org.json.JSONObject

/**
 * 加载并驻留内存中的 RN 容器
 */
class NestedRecyclerViewHolderCreator : ViewHolderCreator<NestedRecyclerViewHolder, View>(
    0,
    NestedRecyclerViewHolder::class.java,
    View::class.java
) {
    companion object {
        const val RN_CONTAINER_TAG = "child view group"
        const val TYPE = "childRecyclerView"
        /**
         * Lives in the companion, so every creator instance shares it; initWithJSON sets it after
         * a successful load and destroyRNView resets it.
         */
        var initialized = false
    }

    var parentView: ViewGroup? = null
    lateinit var lifeCycleObserver: LifeCycleRegistry
    private var rnView: SingleRNView? = null

    override fun create(context: Context, parent: ViewGroup?): View {
        // The cache is keyed per parentView, so a different parent gets its own container.
        val target = parentView?.getTag(R.id.nested_recycler_view_holder_creator) as? ViewGroup

        // 如果已存在，直接拿来用
        if (target != null) {
            (target.parent as? ViewGroup)?.removeView(target)
            // It is detached first because a view can have only one parent, and adding one that
            // still has a parent throws IllegalStateException.
            return target
        }

        // getRNView returns the same SingleRNView until destroyRNView clears it, so the view may
        // still sit in an old parent and is detached here too.
        val reactView = getRNView(context)
        (reactView.parent as? ViewGroup)?.removeView(reactView)

        parentView?.setTag(R.id.nested_recycler_view_holder_creator, reactView)
        reactView.tag = RN_CONTAINER_TAG

        // With no parentView, no layout params are set here and nothing is cached, so the next
        // create rebuilds from rnView.
        parentView?.let {
            // Daily discover present: keep the container at a height of 1px
            val childHeight = if (
                DSLDataLoader.hasComponent("daily_discover")
            ) {
                1
            } else {
                // For example, a parent measured at 1800 px gives a 1800 px tall container, while
                // a daily_discover component gives 1 px.
                it.measuredHeight
            }

            reactView.layoutParams =
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, childHeight
                )
        }

        val vh = NestedRecyclerViewHolder(context)
        vh.onRootViewCreated(reactView)
        // The holder is stored on the view, so a reused container brings its holder along.
        reactView.setTag(R.id.TANGRAM_VIEW_HOLDER_TAG, vh)
        return reactView
    }

    fun destroyRNView() {
        rnView?.onDestroy()
        rnView = null
        // Clearing the tag makes the next create build and cache a fresh view instead of returning
        // the destroyed one.
        parentView?.setTag(R.id.nested_recycler_view_holder_creator, null)

        initialized = false
        parentView = null
    }

    fun getRNView(context: Context): SingleRNView {
        var reactView = rnView
        if (reactView == null) {
            reactView = SingleRNView(context)
            rnView = reactView
        }
        return reactView
    }

    inner class SingleRNView(context: Context) : FrameLayout(context), ITangramViewLifeCycle {
        var rnHandler: RNViewHandler? = null
        private var lifeCycle: PauseResumeListener? = null
        private var moduleName: String? = null
        private var props: String? = null

        /**
         * The previous listener is removed first, so repeated loads never stack several listeners
         * on the observer.
         */
        private fun registerViewLifeCycle() {
            lifeCycle?.let { lifeCycleObserver.removeLifeCycle(it) }
            lifeCycle = object : PauseResumeListener {
                override fun onPause() {
                    rnHandler?.onHideView()
                }

                override fun onResume() {
                    rnHandler?.onShowView()
                }
            }
            lifeCycle?.let { lifeCycleObserver.addLifeCycle(it) }
        }

        override fun cellInited(cell: BaseCell<*>?) {
            initWithJSON(cell?.extras)
        }

        fun initWithJSON(json: JSONObject?) {
            json ?: return

            // 预先注入 json 数据
            if (HomeDataHolder.cachedData != null) {
                val props = json.optString("props")
                if (!TextUtils.isEmpty(props)) {
                    // Inserting at index 1 places the field right after the opening brace; props
                    // {"a":1} with cached data X becomes {"banner_extra_data":X,"a":1}.
                    val newProps = StringBuilder(props)
                        .insert(
                            1,
                            StringBuilder("\"banner_extra_data\":")
                                .append(HomeDataHolder.cachedData)
                                .append(',').toString()
                        )
                        .toString()
                    // The result is written back into the same JSONObject, so the props read below
                    // include the injected field.
                    json.put("props", newProps)
                }
            }
            // Returning here leaves moduleName null, so a later postBindView tries the load again.
            val activity: HomeActivity = HomeActivityHolder.getHomeActivity() ?: return
            val moduleName = json.optString("module")
            val props = json.optString("props")

            // 校验是否重复创建
            if (TextUtils.equals(
                    moduleName,
                    this.moduleName
                ) && TextUtils.equals(
                    props,
                    this.props
                )
            ) return

            // Reached only when the module or props differ from the last load, so identical
            // rebinds keep the existing React view.
            this.moduleName = moduleName
            this.props = props
            removeAllViews()
            this.rnHandler = RNViewHandler(
                activity,
                moduleName,
                props
            )
            // The -1 values are MATCH_PARENT for width and height.
            addView(rnHandler!!.mReactView.getView(), -1, -1)
            rnHandler!!.onShowView()

            // 如果 view 状态处于不可见，ahh...RN 页面需要隐藏
            if (!lifeCycleObserver.dispatching) {
                // The view is shown on creation and then hidden when the observer is not
                // dispatching, so a page loaded while off screen starts hidden.
                rnHandler!!.onHideView()
            }

            registerViewLifeCycle()

            initialized = true
        }

        /**
         * The lifecycle listener is removed before the handler is destroyed, so a late pause or
         * resume cannot reach a destroyed handler.
         */
        fun onDestroy() {
            lifeCycle?.let { lifeCycleObserver.removeLifeCycle(it) }
            lifeCycle = null
            rnHandler?.onDestroy()
            moduleName = null
            rnHandler = null
            props = null
            removeAllViews()
        }

        /**
         * Loads only when nothing has been loaded yet; later binds leave the current view alone.
         */
        override fun postBindView(cell: BaseCell<*>?) {
            if (moduleName == null) {
                cellInited(cell)
            }
        }

        override fun postUnBindView(cell: BaseCell<*>?) {
        }
    }
}
