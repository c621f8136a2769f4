/*
 * Creates one food order status container per parentView and reuses it through a view tag. create
 * detaches and returns the cached view, or builds a FoodOrderStatusRNContainerCell, gives it
 * lifeCycleObserver before registering its lifecycle, caches it and stores a ViewHolder under
 * TANGRAM_VIEW_HOLDER_TAG. destroyRNView destroys the cached cell and clears the tag and
 * parentView.
 */
package com.dalveren.app.ui.home.native_home.cell.rn

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.dalveren.app.ui.home.native_home.LifeCycleRegistry
import com.dalveren.app.ui.home.native_home.cell.FoodOrderStatusRNContainerCell
import com.dalveren.ar.R
import com.dalveren.leego.structure.viewcreator.ViewHolderCreator

class FoodOrderStatusRNContainerCreator :
    ViewHolderCreator<FoodOrderStatusRNContainerCreator.ViewHolder, View>(
        0,
        ViewHolder::class.java,
        View::class.java
    ) {

    var parentView: ViewGroup? = null
    lateinit var lifeCycleObserver: LifeCycleRegistry

    class ViewHolder(context: Context) : ViewHolderCreator.ViewHolder(context) {
        private var viewHolder: View? = null

        override fun onRootViewCreated(viewHolder: View?) {
            this.viewHolder = viewHolder
        }
    }

    override fun create(context: Context, parent: ViewGroup?): View {
        val target = parentView?.getTag(R.id.vn_food_bar_container) as? ViewGroup

        // 如果已存在，直接拿来用
        if (target != null) {
            (target.parent as? ViewGroup)?.removeView(target)
            return target
        }

        return FoodOrderStatusRNContainerCell(context).let { it ->
            it.lifeCycleObserver = lifeCycleObserver
            it.registerViewLifeCycle()

            // With a null parentView nothing is cached, so each create builds a new cell.
            parentView?.setTag(R.id.vn_food_bar_container, it)

            val vh = ViewHolder(context)
            vh.onRootViewCreated(it)
            it.setTag(R.id.TANGRAM_VIEW_HOLDER_TAG, vh)
            it
        }
    }

    fun destroyRNView() {
        // If the tag holds no FoodOrderStatusRNContainerCell, nothing is destroyed and only the
        // tag and parentView are cleared.
        val target = parentView?.getTag(R.id.vn_food_bar_container) as? FoodOrderStatusRNContainerCell
        target?.onDestroy()
        parentView?.setTag(R.id.vn_food_bar_container, null)
        parentView = null
    }
}
