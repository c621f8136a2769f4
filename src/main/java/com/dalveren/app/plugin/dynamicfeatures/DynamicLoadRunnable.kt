/*
 * Swaps the activity's content view for a loading screen chosen by activity.downloadMode when run.
 * Mode 1 shows a DynamicLoadingProgressView that the activity keeps in progressView and reuses on
 * later runs. Mode 2 shows the loading animation centred on a white FrameLayout. Any other mode
 * leaves the screen unchanged. The progress view's cancel callback reads downloadMode again when
 * it fires, so it follows the mode at cancel time, not the mode in which the view was built.
 */
package com.dalveren.app.plugin.dynamicfeatures

import android.util.Log
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.ixtefen.android.appkit.tools.helper.ScreenSize
import com.dalveren.addon.dynamicfeatures.DynamicFeaturesRegistry
import com.dalveren.app.react.dynamic.DynamicLoadingProgressView
import com.dalveren.app.util.ImageLoaderFactory
import com.dalveren.ar.R

class DynamicLoadRunnable(private val activity: DynamicFeatureDownloadActivity):
    Runnable {

    override fun run() {
        when (activity.downloadMode) {
            // show the download progress view
            1 -> {
                activity.apply {
                    // The view is built only on the first mode-1 run; later runs skip straight to
                    // updating the cancel button and setting the content view again.
                    if (progressView == null) {
                        // Runs on cancel and chooses what to cancel from downloadMode. Any other
                        // downloadMode value cancels nothing.
                        val view = DynamicLoadingProgressView(activity) {
                            // 0: modules only, 1: bundles only, 2: modules and bundles
                            when (activity.downloadMode) {
                                0 -> DynamicFeaturesRegistry.provider.cancelDFModulesDownload(
                                    activity.moduleNames, null
                                )
                                1 -> DynamicFeaturesRegistry.provider.cancelRNBundleDownload(
                                    activity.bundleNames, null
                                )
                                2 -> {
                                    DynamicFeaturesRegistry.provider.cancelDFModulesDownload(
                                        activity.moduleNames, null
                                    )
                                    DynamicFeaturesRegistry.provider.cancelRNBundleDownload(activity.bundleNames, null)
                                }
                            }
                        }
                        // Called directly because the view is constructed in code, so no layout
                        // inflater calls it; it runs before showProgress and the background are
                        // applied.
                        view.onFinishInflate()
                        progressView = view
                        progressView?.showProgress(false)
                        progressView?.setBackgroundColor(
                            ContextCompat.getColor(
                                activity,
                                R.color.background
                            )
                        )
                    }

                    // Checked on every run, so a change to useMobileData takes effect the next
                    // time; for example, useMobileData true hides the button. If the view has no
                    // cancel button, the block is skipped.
                    progressView?.cancelButton?.run {
                        this.isVisible = !activity.useMobileData
                    }

                    activity.setContentView(progressView)
                }
            }
            // show the splash loading animation
            2 -> {
                ImageView(activity).let { imageView ->
                    try {
                        // A failed load is only logged; the empty ImageView is still added and
                        // shown below.
                        ImageLoaderFactory.imageLoader.with(imageView.context)
                            .load(R.raw.loading_animation).into(imageView)
                    } catch (t: Exception) {
                        Log.e("DynamicLoadRunnable", Log.getStackTraceString(t))
                    }
                    // Width and height are both LOADING_SIZE, so the animation area is square.
                    val splashSize = ScreenSize.LOADING_SIZE
                    val params = FrameLayout.LayoutParams(splashSize, splashSize).apply {
                        gravity = Gravity.CENTER
                    }
                    // Unlike mode 1, a new FrameLayout and ImageView are built on every run.
                    activity.setContentView(FrameLayout(activity).apply {
                        setBackgroundColor(ContextCompat.getColor(activity, R.color.white))
                        addView(imageView, params)
                    })
                }
            }
        }
    }
}
