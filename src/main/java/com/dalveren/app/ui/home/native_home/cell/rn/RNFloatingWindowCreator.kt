/*
 * Creates the React floating window cell once per parentView, caches it as a view tag and reuses
 * it on later create calls, much like the other container creators. While the launch manager
 * reports the native home React part as not yet loaded, building a new cell is wrapped in start
 * and end launch timing reports. destroyRNView destroys the cached ReactNativeCell and clears both
 * the tag and parentView. lifeCycleObserver is lateinit and must be assigned before a new cell is
 * built.
 */
package com.dalveren.app.ui.home.native_home.cell.rn

import android.content.Context
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import com.dalveren.alpha.alphastart.aspect.AlphaLaunchTracker
import com.dalveren.app.apm.ApmManager
import com.dalveren.app.ui.home.native_home.LifeCycleRegistry
import com.dalveren.app.ui.home.native_home.cell.ReactNativeCell
import com.dalveren.ar.R
import com.dalveren.leego.structure.viewcreator.ViewHolderCreator

class RNFloatingWindowCreator : ViewHolderCreator<RNFloatingWindowCreator.ViewHolder, View>(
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
        // === Alpha Start ===
        val launchInfo = ApmManager.getLaunchManager()
        // The cache lookup happens before timing starts, so reusing a cached view never reports a
        // start.
        val target = parentView?.getTag(R.id.rn_floating_window) as? ViewGroup

        // Start and end times are reported only while isNativeHomeRnLoaded is false and a new cell is built.
        if (!launchInfo.isNativeHomeRnLoaded && target == null) {
            AlphaLaunchTracker.begin("RN_Float_Render", "com/dalveren/app/apm/launch/LuBanLaunchInfo#selfNativeRnFloatingLoadStart")
            launchInfo.launchModuleApi?.reportNativeRnFloatingLoadStartTimeMs(SystemClock.uptimeMillis())
        }
        // === Alpha End ===

        // 如果已存在，直接拿来用
        if (target != null) {
            (target.parent as? ViewGroup)?.removeView(target)
            return target
        }

        // also returns the ReactNativeCell itself, which becomes the view returned below.
        val view = ReactNativeCell(context).also { rn ->
            rn.lifeCycleObserver = lifeCycleObserver
                rn.registerViewLifeCycle()

            // Without a parentView nothing is cached, so every create builds a new cell and may
            // report timing again.
            parentView?.setTag(R.id.rn_floating_window, rn)

            val vh = ViewHolder(context)

            vh.onRootViewCreated(rn)
            rn.setTag(R.id.TANGRAM_VIEW_HOLDER_TAG, vh)
        }

        // === Alpha Start ===
        val launchInfoPost = ApmManager.getLaunchManager()
        // Reached only on the build path, because the cached path returns early; the flag is read
        // again, so no end is reported if it became true meanwhile.
        if (!launchInfoPost.isNativeHomeRnLoaded) {
            AlphaLaunchTracker.end("RN_Float_Render", "com/dalveren/app/apm/launch/LuBanLaunchInfo#selfNativeRnFloatingLoadEnd")
            launchInfoPost.launchModuleApi?.reportNativeRnFloatingLoadEndTimeMs(SystemClock.uptimeMillis())
        }
        // === Alpha End ===

        return view
    }

    fun destroyRNView() {
        // A tag holding some other type gives null, so only the tag and parentView are cleared.
        val target = parentView?.getTag(R.id.rn_floating_window) as? ReactNativeCell
        target?.onDestroy()
        parentView?.setTag(R.id.rn_floating_window, null)
        parentView = null
    }
}
