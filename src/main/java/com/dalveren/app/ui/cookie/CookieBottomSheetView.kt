package com.dalveren.app.ui.cookie

import android.content.Context
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dalveren.ar.R

/**
 * The cookie consent sheet that CookieDialogManager builds in code: CookieView with its layout
 * bound, whose accept-all and reject-all buttons run the presenter's interactors. The presenter
 * listens for their results while the sheet is attached.
 */
class CookieBottomSheetView(context: Context) : CookieView(context) {

    private var alreadyInflated = false

    public override fun onFinishInflate() {
        if (!alreadyInflated) {
            alreadyInflated = true
            inflate(context, R.layout.cookie_bottom_sheet_view, this)
            scrollView = findViewById(R.id.scrollView)
            tvContext = findViewById(R.id.tvContext)
            findViewById<View>(R.id.btnAcceptAll).setOnClickListener {
                presenter.acceptAllCookiesInteractor.execute()
            }
            findViewById<View>(R.id.btnRejectAll).setOnClickListener {
                presenter.rejectAllCookiesInteractor.execute()
            }
        }
        super.onFinishInflate()
    }

    @JvmName("attachBottomSheet")
    fun setBottomSheet(dialog: BottomSheetDialog) {
        bottomSheet = dialog
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.data = this
        presenter.onStart()
    }
}
