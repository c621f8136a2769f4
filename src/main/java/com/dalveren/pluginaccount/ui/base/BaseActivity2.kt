/*
 * Base activity that wraps each page's content in a vertical LinearLayout, optionally topped by an
 * ActionBarView. onCreate applies the orientation, runs injection, builds the root layout and then
 * calls initPage, which should call setContentView. Only after that is the action bar passed to
 * onActionBarReady. Every setContentView overload is final and leads into the three-argument one,
 * so content always lands inside rootView.
 */
package com.dalveren.pluginaccount.ui.base

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import com.ixtefen.android.appkit.tools.helper.ScreenSize
import com.dalveren.commonbase.CommonBaseActivity
import com.dalveren.design.actionbar.ActionBarView
import com.dalveren.pluginaccount.AccountFeatureProvider
import com.dalveren.pluginaccount.di.AccountFacadeComponent

abstract class BaseActivity2 : CommonBaseActivity() {

    abstract fun inject(component: AccountFacadeComponent)

    abstract fun initPage(savedInstanceState: Bundle?)

    private lateinit var rootView: LinearLayout
    protected var actionBarView: ActionBarView? = null

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A null orientation leaves the current setting untouched; the base returns portrait.
        getScreenOrientation()?.let {
            requestedOrientation = it
        }

        // Injection runs before initPage so injected members are ready when the page sets itself
        // up.
        AccountFeatureProvider.getInstance().mainComponent.apply {
            inject(this)
        }

        // rootView must exist before initPage, because setContentView adds to it; the lateinit
        // would otherwise throw.
        rootView = LinearLayout(this).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            orientation = LinearLayout.VERTICAL
        }

        initPage(savedInstanceState)

        // The platform action bar is hidden because ActionBarView is drawn inside rootView
        // instead.
        supportActionBar?.hide()

        // actionBarView is only set inside setContentView. It is still null here if initPage never
        // called setContentView.
        if (hasActionBar()) {
            onActionBarReady(actionBarView)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (isSecureScreen()) {
            // FLAG_SECURE is set only while the window lacks focus and cleared when focus returns.
            if (hasFocus) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            } else {
                window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
    }

    open fun getScreenName(): String = javaClass.simpleName

    // If not null, set the screen orientation.
    protected open fun getScreenOrientation(): Int? {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    protected open fun onActionBarReady(actionBar: ActionBarView?) {
    }

    protected open fun hasActionBar(): Boolean {
        return true
    }

    protected open fun isSecureScreen() : Boolean {
        return false
    }

    final override fun setContentView(layoutResID: Int) {
        // Inflating against rootView without attaching gives the view LinearLayout-compatible
        // layout params without adding it twice.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, rootView, false))
    }

    final override fun setContentView(view: View?) {
        setContentView(view, view?.layoutParams)
    }

    final override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        // Each call appends a new ActionBarView and view to rootView and removes nothing, so
        // repeated calls stack content.
        if (hasActionBar()) {
            actionBarView = ActionBarView(this).also {
                rootView.addView(
                    it,
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenSize.actionBarHeight)
                )
            }
        }

        if (params == null) {
            rootView.addView(view)
        } else {
            rootView.addView(view, params)
        }

        super.setContentView(
            rootView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )

    }
}
