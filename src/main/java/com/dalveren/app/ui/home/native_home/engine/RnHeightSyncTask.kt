package com.dalveren.app.ui.home.native_home.engine

import android.content.Context
import android.view.ViewGroup
import com.dalveren.app.ui.home.native_home.LifeCycleRegistry

/**
 * Copies the container's measured height onto the layout params of the RN view from the engine's
 * nested recycler view creator. Nothing happens if the creator, the view or its layout params are
 * null.
 */
class RnHeightSyncTask(
    private val container: ViewGroup,
    private val context: Context,
    private val engine: NativeHomeEngine,
    lifeCycleRegistry: LifeCycleRegistry
) : Runnable {
    override fun run() {
        engine.nestedRecyclerViewCreator?.getRNView(context)?.layoutParams?.height =
            container.measuredHeight
    }
}
