/*
 * Builds every screen on a fixed frame: a vertical root with an action bar on top and a
 * shadow-drawing frame below that holds the subclass's content view. onCreate calls the subclass
 * hooks in a set order: initComponent, then setupActionBar, then createContentLayout. Injected
 * objects therefore exist before the views that use them. Components registered through bind, and
 * the content view if it implements LifecycleContent, then receive each later lifecycle callback,
 * with the content always before the components.
 */
package com.dalveren.android.pluginchat.ui.base

import android.content.pm.ActivityInfo
import android.graphics.drawable.NinePatchDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import com.dalveren.ar.R
import com.dalveren.android.pluginchat.ChatModuleManager
import com.dalveren.android.pluginchat.dagger.user.UserComponent
import com.dalveren.app.util.strictmode.StrictModeConfig
import com.dalveren.android.pluginchat.ui.common.ActionBarView
import com.dalveren.autotracker.interfaces.AutoTracker as AutoTrackInfo
import com.dalveren.autotracker.interfaces.AutoTrackProvider
import com.dalveren.commonbase.CommonBaseActivity
import com.dalveren.sdk.ui.DrawShadowFrameLayout

abstract class BaseActivity2<ContentLayout : View> : CommonBaseActivity(),
    ItemBinder,
    AutoTrackProvider {

    /**
     * Subclasses override this to name the screen. The default is the class's simple name, which
     * makes the tracker tag null.
     */
    open val screenName: String
        get() = javaClass.simpleName

    val components = mutableListOf<Lifecycle<*>>()
    /**
     * Created on the first getTracker call and reused afterwards.
     */
    private var trackerField: AutoTrackInfo? = null
    override fun getTracker(): AutoTrackInfo {
            if (trackerField == null) {
                trackerField = object : AutoTrackInfo {
                    override fun pageId(): String? = null
                    override fun tag(): String? {
                        // Example: a subclass ChatListActivity that overrides screenName with
                        // "chat_list" gets the tag "chat_list". Without the override the two names
                        // match and the tag is null.
                        return if (this@BaseActivity2.javaClass.simpleName != screenName) {
                            screenName
                        } else {
                            null
                        }
                    }
                    override fun isIgnored(): Boolean = false
                }
            }
            return trackerField!!
        }

    /**
     * Null is ignored. Duplicates are not checked, so a component bound twice receives every
     * lifecycle callback twice.
     */
    override fun bind(component: Lifecycle<*>?) {
        if (component != null) {
            components.add(component)
        }
    }

    // Each feature MUST implement this
    abstract fun initComponent(userComponent: UserComponent)

    // Each feature MUST implement this
    abstract fun createContentLayout(savedInstanceState: Bundle?): ContentLayout

    // Each feature MAY implement this
    open fun setupActionBar(actionBar: ActionBarView) {}

    lateinit var rootLayout: LinearLayout
    lateinit var actionBar: ActionBarView
    lateinit var shadowLayout: DrawShadowFrameLayout

    lateinit var contentLayout: ContentLayout

    val content: ContentLayout
        get() = contentLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reads the open property once so the slow-create warning can name the screen.
        val screenName = screenName
        // onCreate is only timed while strict mode checks are on
        var startTime = 0L
        if (StrictModeConfig.enabled) {
            startTime = System.currentTimeMillis()
        }
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Runs before initComponent, so the components bound there stay in the lifecycle list.
        components.clear()
        initComponent(ChatModuleManager.userComponent)

        rootLayout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
        }

        // setupActionBar runs on the new bar before it is added to the root.
        actionBar = ActionBarView(this).also { setupActionBar(it) }
        rootLayout.addView(actionBar, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ))

        // Fills the space under the action bar. The shadow drawable is attached only when the
        // resource loads.
        shadowLayout = DrawShadowFrameLayout(this, null, 0).also {
            val shadow = resources.getDrawable(R.drawable.bottom_shadow2)
            it.shadowDrawable = shadow
            if (shadow != null) {
                // The callback lets the drawable request redraws of this view.
                shadow.callback = it
                val current = it.shadowDrawable
                // Only a nine-patch shadow is also stored in the nine-patch field; other drawable
                // types leave it unset.
                if (current is NinePatchDrawable) {
                    it.shadowNinePatchDrawable = current
                }
            }
            it.shadowVisible = true
            // Drawing is enabled only when a shadow drawable is set.
            it.setWillNotDraw(it.shadowDrawable == null)
        }
        rootLayout.addView(shadowLayout, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        ))

        // Created after initComponent and the frame, so the content can use injected objects.
        contentLayout = createContentLayout(savedInstanceState)
        shadowLayout.addView(contentLayout, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        ))

        setContentView(rootLayout)

        if (StrictModeConfig.enabled) {
            val elapsed = System.currentTimeMillis() - startTime
            // Example: a create that starts at 1000 ms and ends at 1300 ms gives 300, which is
            // over the 250 ms limit, so a warning is logged. The RuntimeException carries a stack
            // trace.
            if (elapsed > 250L) {
                Log.w("BaseActivity2", RuntimeException("$screenName took ${elapsed}ms for onCreate. You may want to optimize this for smooth transition."))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Needs onCreate to have assigned contentLayout, since reading a lateinit property before
        // assignment throws.
        if (contentLayout is LifecycleContent) {
            (contentLayout as LifecycleContent).onDestroy()
        }

        // Components are destroyed in binding order, after the content, and are then dropped so
        // the activity keeps no reference to them.
        components.forEach { it.onDestroy() }
        components.clear()
    }

    /** The content and the bound components start and stop with the screen, as their UI-bus listeners need. */
    override fun onStart() {
        super.onStart()
        if (contentLayout is LifecycleContent) {
            (contentLayout as LifecycleContent).onStart()
        }
        // Started after the content view, in binding order.
        components.forEach { it.onStart() }
    }

    override fun onStop() {
        super.onStop()
        if (contentLayout is LifecycleContent) {
            (contentLayout as LifecycleContent).onStop()
        }
        components.forEach { it.onStop() }
    }

    override fun onPause() {
        super.onPause()
        if (contentLayout is LifecycleContent) {
            (contentLayout as LifecycleContent).onPause()
        }

        components.forEach { it.onPause() }
    }

    override fun onResume() {
        super.onResume()
        if (contentLayout is LifecycleContent) {
            (contentLayout as LifecycleContent).onResume()
        }

        // Resumed after the content view, in binding order, the same order used by every callback
        // here.
        components.forEach { it.onResume() }
    }
}
