package com.dalveren.app.ui.setting.ForbiddenZone.view

import android.content.DialogInterface
import android.widget.EditText
import com.dalveren.app.domain.interactor.home.RedDotInteractor
import com.dalveren.app.manager.ToastManager

internal class MockFollowCountClickListener(
    private val mockInput: EditText,
    private val owner: ForbiddenZoneView
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        try {
            // Non-numeric input throws here and shows the toast, and nothing is executed.
            val count = mockInput.text.toString().toLong()
            // onExecute is overridden, so execute() runs only the count update below and tells the
            // feed's listeners, as FollowRedDotProcessor does for a real notification.
            object : RedDotInteractor(owner.eventBus, owner.followCounter, owner.tabRedDotApi) {
                override fun onExecute() {
                    // toInt() keeps the low 32 bits, so values outside Int range wrap; for
                    // example, 4294967297 becomes 1.
                    owner.followCounter.onReceiveNewRedDot(count.toInt())
                    eventBus.events().followRedDotReceived.send()
                }
            }.execute()
        } catch (ex: Exception) {
            ToastManager.instance.showIconToast("Please input a valid number", null)
        }
    }
}
