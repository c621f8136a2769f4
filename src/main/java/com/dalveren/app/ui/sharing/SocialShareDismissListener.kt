package com.dalveren.app.ui.sharing

import android.content.DialogInterface
import com.dalveren.addon.share.proto.ShowSharingPanelResult
import kotlin.jvm.internal.Ref

/**
 * Reports a share panel that closed with no app picked; a pick has already been reported by
 * SocialShareClickListener, which sets [clicked].
 */
class SocialShareDismissListener(
    val clicked: Ref.BooleanRef,
    val listener: SharePanelListener
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        if (!clicked.element) {
            listener.onShareResult(ShowSharingPanelResult())
        }
    }
}
