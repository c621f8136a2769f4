/*
 * Vertical list with a rounded-top background that hosts the option adapter inside a bottom sheet.
 * setListener wraps the caller's callback so that each selection or cancel first dismisses the
 * sheet and then reports to the callback. A ListOptionDialogAdapter must be set as this view's
 * adapter before setListener is called.
 */
package com.dalveren.app.ui.auth2.signup2.dialog

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.appkit.btmsheet.BottomSheetDialog
import com.dalveren.ar.R
import java.lang.ref.WeakReference

class OptionRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    /**
     * Held weakly, so once the sheet has been collected dismiss is skipped but the callback still
     * fires.
     */
    private var dialogRef: WeakReference<BottomSheetDialog>? = null
    private var listener: SignUpOptionCallback? = null

    /**
     * Throws if no adapter has been set or if it is of another type.
     */
    private val optionsAdapter: ListOptionDialogAdapter
        get() = adapter as ListOptionDialogAdapter

    private val dialog: BottomSheetDialog?
        get() = dialogRef?.get()

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        setBackgroundResource(R.drawable.bg_white_corner_top_left_right)
    }

    fun setListener(callback: SignUpOptionCallback?) {
        listener = callback
        if (callback != null) {
            // The wrapper reads the listener field at click time, so a later setListener call
            // replaces the callback without rebuilding it.
            optionsAdapter.listener = object : ListOptionDialogAdapter.OptionSelectListener {
                override fun onOptionSelected(viewType: Int, value: Int) {
                    // -2 is the view type of the cancel option
                    if (viewType == -2) {
                        dialog?.dismiss()
                        listener?.onCancel()
                    } else {
                        dialog?.dismiss()
                        listener?.onOptionSelected(value)
                    }
                }
            }
        } else {
            optionsAdapter.listener = null
        }
    }

    fun setDialog(dialog: BottomSheetDialog) {
        this.dialogRef = WeakReference(dialog)
    }
}
