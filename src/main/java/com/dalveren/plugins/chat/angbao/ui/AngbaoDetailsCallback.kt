/*
 * Ignores the loaded result and posts an AngbaoDetailsRunnable wrapping itself onto the view's UI
 * thread.
 */
package com.dalveren.plugins.chat.angbao.ui

import com.dalveren.plugins.chat.angbao.data.ChatAngbaoDetailsResult

class AngbaoDetailsCallback (@JvmField val view: AngbaoTransferView) : (ChatAngbaoDetailsResult?) -> Unit {
  override fun invoke(result: ChatAngbaoDetailsResult?) {
    view.post(AngbaoDetailsRunnable(this))
  }
}
