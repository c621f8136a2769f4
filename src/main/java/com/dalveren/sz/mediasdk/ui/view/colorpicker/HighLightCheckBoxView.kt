/*
 * Hosts a check box inflated from its own layout inside this LinearLayout and passes every
 * checked-state change to an optional HighLightCallback.
 */
package com.dalveren.sz.mediasdk.ui.view.colorpicker

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import com.dalveren.ar.R
import com.dalveren.sz.mediasdk.databinding.MediaSdkViewHightlightCbBinding

public class HighLightCheckBoxView @JvmOverloads constructor(context: Context) : LinearLayout(context) {
    private var binding: MediaSdkViewHightlightCbBinding
    private var checkBox: CheckBox
    private var callback: HighLightCallback? = null

    init {
        val view: View
        LayoutInflater.from(context).let {
            // The layout is inflated with this view as parent but not attached, so it gets this
            // view's layout params; addView then attaches it.
            view = it.inflate(R.layout.media_sdk_view_hightlight_cb, this, false)
            addView(view)
        }
        binding = MediaSdkViewHightlightCbBinding.bind(view)
        checkBox = binding.rbCheckHighLight
        // Changes made before setHightLightCheckCallback is called reach no callback, because
        // callback is still null.
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            callback?.apply {
                applyHighLight(isChecked)
            }
        }
    }

    fun setHightLightCheckCallback(callBack:HighLightCallback){
        callback = callBack
    }

    fun isChecked():Boolean = checkBox.isChecked

    /**
     * CompoundButton.setChecked fires the listener above when the state actually changes, so a
     * change made in code also reaches the callback.
     */
    fun setHighLightCheckState(isChecked:Boolean) {
        checkBox.setChecked(isChecked)
    }

    interface HighLightCallback {
        fun applyHighLight(isChecked: Boolean)
    }

}
