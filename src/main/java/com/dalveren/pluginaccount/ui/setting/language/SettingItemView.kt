/*
 * A row view that inflates its layout into itself and fails fast if the check icon or the text
 * view is missing. It wraps both views in a binding that setChecked and setText use.
 */
package com.dalveren.pluginaccount.ui.setting.language

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.facebook.R.id as FacebookId
import com.dalveren.ar.R
import com.dalveren.pluginaccount.databinding.PaSettingsItemLayoutBinding

/**
 * Settings item with checked icon and text
 */
internal class SettingItemView(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {

    val binding: PaSettingsItemLayoutBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.pa_settings_item_layout, this)
        val check = findViewById<ImageView>(R.id.check)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.check))
        // The text view's id comes from the Facebook R class, imported as FacebookId.
        val text = findViewById<TextView>(FacebookId.text)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(FacebookId.text))
        binding = PaSettingsItemLayoutBinding(this, check, text)
        setBackgroundResource(R.drawable.pa_bottom_border_white_background_highlight)
    }

    fun setChecked(checked: Boolean) {
        if (checked) {
            binding.check.setImageResource(R.drawable.pa_ic_done)
        } else {
            // Clears the image rather than hiding the view, which the activity sets to VISIBLE.
            binding.check.setImageBitmap(null)
        }
    }

    fun setText(languageName: String) {
        binding.text.text = languageName
    }
}
