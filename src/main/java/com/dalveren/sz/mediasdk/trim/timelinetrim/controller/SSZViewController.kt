/*
 * Base for controllers bound to one view. create must run first, because findViewById and activity
 * both read the lateinit rootView, and activity casts its context.
 */
package com.dalveren.sz.mediasdk.trim.timelinetrim.controller

import android.view.View
import androidx.fragment.app.FragmentActivity

abstract class SSZViewController: SSZController() {
    lateinit var rootView: View
    private set

    fun create(view: View) {
        this.rootView = view
    }

    fun <T : View> findViewById(id: Int): T {
        return rootView.findViewById(id)
    }

    val activity: FragmentActivity
        get() = rootView.context as FragmentActivity
}
