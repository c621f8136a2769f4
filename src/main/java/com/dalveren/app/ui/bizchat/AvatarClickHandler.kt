package com.dalveren.app.ui.bizchat

import android.view.View

/**
 * The click listener of the biz chat's action-bar avatar: a driver or merchant has no profile
 * page to open, so the click is taken and dropped (as the sub-account chat does with its avatar).
 */
class AvatarClickHandler : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
