package com.dalveren.friendcommon.status.ui

import android.app.Activity
import android.view.View
import android.widget.PopupWindow

abstract class BasePopupWindow 
    (private val context: Activity) : PopupWindow(context) {
    // This listener is separate from PopupWindow's own dismiss listener. Nothing in this class
    // calls it, so subclasses must invoke it.
    var disMissListener: OnDismissListener? = null

    /**
     * 显示popup
     *
     * @param anchor
     */
    abstract fun show(anchor: View?)

    /**
     * 显示popup
     *
     * @param view
     * @param offset
     */
    abstract fun show(view: View?, offset: Float)

    /**
     * 显示popup
     *
     * @param view
     * @param offset
     */
    abstract fun show(view: View?, offset: Int)

    /**
     * 标记当前是否可见
     *
     * @return true可见 ，false不可见
     */
    abstract fun isCurrentShowing(): Boolean

    // Inside subclasses, this name shadows PopupWindow.OnDismissListener.
    interface OnDismissListener {
        fun onDismiss()
    }

    fun setDismissListener(listener: OnDismissListener) {
        disMissListener = listener
    }
}
