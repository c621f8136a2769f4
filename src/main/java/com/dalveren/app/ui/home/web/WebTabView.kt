/*
 * Holds a home web tab whose layout is inflated at most once, by onShow or by the retry chain
 * started in init. loadPage marks the view loaded before inflating and shows an error cell if
 * inflating or binding throws. In both cases it creates the AutoTracker that getTracker returns.
 * Once loaded, onShow resumes and onHide pauses the page presenter, and each onShow reports a page
 * resume to ApmManager with URL-based tracking info.
 */
package com.dalveren.app.ui.home.web

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.dalveren.app.apm.ApmManager
import com.dalveren.app.data.viewmodel.WebPageModel
import com.dalveren.app.tracking.autotrack.AutoTracker
import com.dalveren.app.ui.base.AutoTrackedCell
import com.dalveren.app.ui.home.error.WebViewErrorCell
import com.dalveren.app.ui.webview.WebPageView_
import com.dalveren.ar.R
import com.dalveren.autotracker.interfaces.AutoTrackProvider
import com.dalveren.autotracker.interfaces.AutoTracker as IAutoTracker
import com.dalveren.luban.common.utils.page.PageTracking
import com.dalveren.luban.common.utils.page.PageTrackingInfo
import com.dalveren.luban.common.utils.page.PageTrackingProvider

/**
 * Tab cell that inflates its web page lazily, when first shown or after the retry checks run
 * out, whichever comes first.
 */
@SuppressLint("ViewConstructor")
internal class WebTabView(
    context: Context,
    private val tabId: String,
    private val url: String
) : AutoTrackedCell(context), AutoTrackProvider, PageTrackingProvider {

    /**
     * With the one-second delay in retryLoad, the checks at attempts 0 to 29 each post again and
     * the check at 30 loads, about 30 seconds after construction.
     */
    private val maxAttempts = 30
    private var attempts: Int = INITIAL_ATTEMPT
    /**
     * Also true after inflation failed, when only the error cell exists; the ?. chain in onShow
     * and onHide then finds no web page view and does nothing.
     */
    private var loaded: Boolean = false
    private var pageTracker: AutoTracker? = null

    private val pageTrackingInfo = object : PageTracking {
        override fun getPageInfo(): PageTrackingInfo {
            return PageTrackingInfo(url, false)
        }
    }

    init {
        retryLoad()
    }

    override fun onHide() {
        super.onHide()
        if (loaded) {
            findViewById<WebPageView_>(R.id.webPageView)?.presenter?.pause()
        }
    }

    override fun onShow() {
        super.onShow()
        // Runs before resume, so the first show inflates the page and resumes it in the same call.
        loadPage()
        if (loaded) {
            findViewById<WebPageView_>(R.id.webPageView)?.presenter?.resume()
        }

        val context = context as Activity
        ApmManager.getPageManager().onPageResume(getPageTracking())
    }

    override fun getPageTracking(): PageTracking {
        return pageTrackingInfo
    }

    private fun loadPage() {
        if (loaded) return

        // Set before the try, so a failed inflate still counts as loaded, which ends the retry
        // chain and blocks further attempts.
        loaded = true
        try {
            View.inflate(context, R.layout.sp_web_tab_view, this)
            findViewById<WebPageView_>(R.id.webPageView).apply {
                setTag(R.id.home_web_tag, tabId)
                setModel(WebPageModel(url))
            }
        } catch (e: Exception) {
            addView(
                WebViewErrorCell.build(context)
                    .apply {
                        setTag(R.id.home_web_tag, tabId)
                    }, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
        }

        pageTracker = AutoTracker(url)
    }

    // Checks once a second and loads the page after maxAttempts checks, unless showing the tab loaded it earlier
    private fun retryLoad() {
        // Once onShow has loaded the page, the next posted check finds loaded set and the chain
        // stops without posting again.
        if (!loaded) {
            if (attempts >= maxAttempts) {
                loadPage()
            } else {
                postDelayed({ retryLoad() }, 1000)
            }
            attempts++
        }
    }

    override fun getTracker(): IAutoTracker? {
        return pageTracker
    }

    companion object {
        const val INITIAL_ATTEMPT = 0
    }
}
