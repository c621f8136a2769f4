package com.dalveren.app.react.dynamic

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.dalveren.app.react.ReactLoader
import com.dalveren.ar.R

/**
 * The download screen of a dynamic feature: a bar under a back button with the percentage done
 * and a cancel button. Built in code, so the owner calls onFinishInflate before use; it lays out
 * the views of its DynamicLoadingView2, which shows the progress and asks before cancelling (the
 * listener hears a confirmed cancel).
 */
@SuppressLint("ViewConstructor")
class DynamicLoadingProgressView(
    context: Context,
    listener: ReactLoader.CancelListener?,
) : FrameLayout(context) {

    val loadingView = DynamicLoadingView2(context, listener)

    val cancelButton: Button?
        get() = if (::cancelButtonView.isInitialized) cancelButtonView else null

    private lateinit var cancelButtonView: Button

    public override fun onFinishInflate() {
        super.onFinishInflate()
        if (::cancelButtonView.isInitialized) return
        loadingView.orientation = LinearLayout.VERTICAL

        loadingView.actionBarContainer = FrameLayout(context)
        loadingView.backButton = ImageButton(context).apply {
            setImageResource(R.drawable.sp_ic_back)
            setBackgroundColor(0)
            setOnClickListener { loadingView.showCancelConfirmation() }
        }
        loadingView.actionBarContainer.addView(loadingView.backButton)
        loadingView.addView(loadingView.actionBarContainer)

        loadingView.progressLayout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
        }
        loadingView.progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
            max = 100
        }
        loadingView.tvProgress = TextView(context).apply { gravity = Gravity.CENTER }
        cancelButtonView = Button(context).apply {
            setText(R.string.sp_label_cancel)
            setOnClickListener { loadingView.showCancelConfirmation() }
        }
        loadingView.cancelButton = cancelButtonView
        loadingView.progressLayout.addView(loadingView.progressBar)
        loadingView.progressLayout.addView(loadingView.tvProgress)
        loadingView.progressLayout.addView(cancelButtonView)
        loadingView.addView(
            loadingView.progressLayout,
            LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f),
        )
        addView(loadingView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        loadingView.updateProgress(0)
    }

    /**
     * Shows the progress part; an indeterminate bar while the size of the download is not known
     * yet, else the percentage.
     */
    fun showProgress(indeterminate: Boolean) {
        loadingView.progressLayout.visibility = VISIBLE
        loadingView.progressBar.isIndeterminate = indeterminate
        loadingView.tvProgress.visibility = if (indeterminate) GONE else VISIBLE
    }

    fun updateProgress(percentage: Int) {
        loadingView.updateProgress(percentage)
    }

    fun showCancelConfirmation() {
        loadingView.showCancelConfirmation()
    }
}
