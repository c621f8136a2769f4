/*
 * Callback that stores the ImageView it receives in the owning ForbiddenZoneView's imageView
 * field.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.view

import android.widget.ImageView

internal class BindImageViewCallback(private val owner: ForbiddenZoneView) : (ImageView) -> Unit {
    override fun invoke(view: ImageView) {
        owner.imageView = view
    }
}
