/*
 * Holds the state that one authentication flow keeps across its screens: a weak reference to the
 * current activity, a lazily created extras map, and started and finished guards. start() installs
 * the flow as AuthFlowHolder.current, registering the lifecycle callbacks once, retiring any
 * previous flow and carrying its extras over. The lifecycle callbacks then keep activityRef
 * current and call onStart, and clearRunnable drops the flow from the holder once no screen is
 * attached.
 */
package com.dalveren.app.ui.auth2.flow

import android.app.Activity
import android.content.Context
import android.os.Handler
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.auth2.AuthBaseActivity
import com.dalveren.app.ui.auth2.AuthFlowCallbacks
import java.lang.ref.WeakReference

abstract class BaseAuthFlow(context: Context) : AuthFlowCallbacks {
    /**
     * Weak, so the flow does not keep a destroyed screen alive; the lifecycle callbacks clear it
     * when the held activity is destroyed.
     */
    var activityRef: WeakReference<Activity>? = null

    private var started = false
    private var finished = false

    @JvmField
    var fromSource: String? = null
    override fun getFromSource(): String? = fromSource
    abstract fun getTrackedActivities(): Array<Class<out Activity>>
    /**
     * -1 means no title; any other value is passed to setActionBarTitle for AuthBaseActivity
     * screens in onStart.
     */
    open fun getActivityFlag(): Int = -1
    private var extras: HashMap<String?, Any?>? = null
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that
     * constructs the flow.
     */
    val handler: Handler = Handler()

    val clearRunnable = Runnable {
        // The finished flag makes this act at most once per flow, and it does nothing for a flow
        // that a newer start() has retired.
        if (activity == null && !finished) {
            finished = true
            AuthFlowHolder.current?.clearExtras()
            AuthFlowHolder.current = null
        }
    }

    init {
        if (context is Activity) {
            setActivity(context)
        }
    }

    val activity: Activity?
        get() = activityRef?.get()

    /**
     * The reference is replaced only when the activity differs, so repeated create, start and
     * resume calls for one screen keep a single WeakReference.
     */
    fun setActivity(activity: Activity) {
        val currentActivityRef = activityRef
        if (currentActivityRef == null) {
            activityRef = WeakReference(activity)
        } else if (currentActivityRef.get() != activity) {
            activityRef?.clear()
            activityRef = WeakReference(activity)
        }
    }

    fun getExtras(): HashMap<String?, Any?> {
        var extras = this.extras
        if (extras == null) {
            extras = HashMap()
            this.extras = extras
        }

        return extras
    }

    open fun attachActivity(activity: Activity) {
        setActivity(activity)
    }

    open fun onStart(activity: Activity) {
        if (!started) {
            started = true
            initialize()
        }
        setActivity(activity)
        if (activity is AuthBaseActivity && getActivityFlag() != -1) {
            activity.setActionBarTitle(getActivityFlag())
        }
        if ("AR" == "TW" && activity !is AuthBaseActivity) {
            activity.window.setFlags(8192, 8192) // (FLAG_SECURE, FLAG_SECURE)
        }
    }

    open fun clearExtras() {
        extras?.clear()
    }

    abstract fun initialize()

    open fun start() {
        // The copy is taken before the previous flow's clearExtras below empties its map.
        val prevExtras = AuthFlowHolder.current?.extras?.let { HashMap(it) }
        if (!AuthFlowHolder.registered) {
            ShopeeApplication.get()
                .registerActivityLifecycleCallbacks(AuthFlowLifecycleCallbacks())
            AuthFlowHolder.registered = true
        }
        AuthFlowHolder.current?.apply {
            this@apply.activityRef?.clear()
            clearExtras()
            AuthFlowHolder.current = null
            // Marking the retired flow finished stops its pending clearRunnable from nulling the
            // holder after this flow is installed.
            this.finished = true
        }
        activity?.let {
            onStart(it)
            attachActivity(it)
        }
        AuthFlowHolder.current = this
        if (prevExtras != null && prevExtras.isNotEmpty()) {
            getExtras().putAll(prevExtras)
        }
    }
}
