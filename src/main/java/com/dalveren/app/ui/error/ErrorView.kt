package com.dalveren.app.ui.error

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.dalveren.ar.R

/**
 * A full-page load error: an action bar with a back button, the error message and a retry button
 * that tells the [RetryListener]. Built in code, its views come in with [onFinishInflate].
 */
class ErrorView(context: Context) : LinearLayout(context) {

    /** Told when the user asks to load the page again. */
    interface RetryListener {
        fun onRetry()
    }

    lateinit var actionBarContainer: ViewGroup
    lateinit var backButton: View
    private var callback: RetryListener? = null

    init {
        orientation = VERTICAL
    }

    public override fun onFinishInflate() {
        super.onFinishInflate()
        LayoutInflater.from(context).inflate(R.layout.error_view, this, true)
        actionBarContainer = findViewById(R.id.action_bar_container)
        backButton = findViewById(R.id.back_button)
        backButton.setOnClickListener { (context as? Activity)?.onBackPressed() }
        findViewById<View>(R.id.retryBtn).setOnClickListener { callback?.onRetry() }
    }

    fun setCallback(callback: RetryListener?) {
        this.callback = callback
    }
}
