/*
 * Inflates the web page error layout into this LinearLayout and keeps references to its icon,
 * title, message and retry views. The host then chooses the visuals through showErrorState and
 * sets the retry action through setOnRetryClickListener. Construction ends with the host's
 * WebPageComponent injecting networkUtil, so that field is usable only once init has finished.
 */
package com.dalveren.app.ui.webview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dalveren.app.network.NetworkManager
import com.dalveren.app.util.ValueProvider
import com.dalveren.app.util.NetworkState
import com.dalveren.ar.R
import javax.inject.Inject

/**
 * Error screen for a failed web page. The host context must implement ValueProvider and return a
 * WebPageComponent, or the cast in init throws.
 */
class WebPageErrorView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {
    private val errorIcon: ImageView
    private val errorTitle: TextView
    private val errorMessage: TextView
    private val retryButton: View
    @Inject
    lateinit var networkUtil: NetworkState

    init {
        val systemService = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
        val inflater = systemService as? LayoutInflater
        // Passing this as the root attaches the layout to the view itself. If the inflater service
        // is not a LayoutInflater, nothing is inflated.
        inflater?.inflate(R.layout.web_page_error_view, this)

        // These lookups depend on the inflation above, so the layout must keep all four ids.
        errorIcon = findViewById(R.id.errorIv)
        errorTitle = findViewById(R.id.errorTitleTv)
        errorMessage = findViewById(R.id.errorMessageTv)
        retryButton = findViewById(R.id.retryBtn)

        ((context as ValueProvider<*>).get() as WebPageComponent).injectErrorView(this)
    }

    /**
     * Reads the current state from NetworkManager on each call. When offline it shows the
     * network-error icon and texts; otherwise it shows the generic web error set. It changes no
     * visibility.
     */
    fun showErrorState() {
        if (!NetworkManager.getInstance().isNetworkAvailable()) {
            errorIcon.setImageResource(R.drawable.ic_web_network_error_120)
            errorTitle.setText(R.string.sp_web_network_error_title)
            errorMessage.setText(R.string.sp_web_network_error_message)
        } else {
            errorIcon.setImageResource(R.drawable.ic_web_error_120)
            errorTitle.setText(R.string.sp_web_error_title)
            errorMessage.setText(R.string.sp_web_error_message)
        }
    }

    /**
     * A later call replaces the earlier listener on the retry view.
     */
    fun setOnRetryClickListener(onClickListener: View.OnClickListener) {
        retryButton.setOnClickListener(onClickListener)
    }
}
