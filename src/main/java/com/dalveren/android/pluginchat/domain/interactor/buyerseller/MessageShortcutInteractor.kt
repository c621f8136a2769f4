/*
 * For a ShortcutRequest, emits chat shortcuts from BuyerSellerShortcutInteractor: the default ones
 * first, then the recent ones, as two separate emissions. Any exception from either lookup is
 * logged and emitted as Result2.Error. If only the recent lookup fails, subscribers receive the
 * defaults followed by an error.
 */
package com.dalveren.android.pluginchat.domain.interactor.buyerseller

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.android.pluginchat.domain.interactor.base.EmitterInteractor
import com.dalveren.android.pluginchat.domain.interactor.buyerseller.helper.BuyerSellerShortcutInteractor
import com.dalveren.android.pluginchat.helper.eventbus.EventBus
import com.dalveren.plugins.chatinterface.Result2

class MessageShortcutInteractor(
    eventBus: EventBus,
    private val quickChatReplyHelper: BuyerSellerShortcutInteractor
) : EmitterInteractor(eventBus) {

    object ShortcutRequest : InteractorParams("MessageShortcutInteractor","GetChatQuickReplyInteractor", 0, false)

    override fun execute(data: InteractorParams, emitter: Emitter) {
        // Only ShortcutRequest is accepted; any other input fails the cast
        data as ShortcutRequest
        try {
            emitter.emit(quickChatReplyHelper.getDefaultShortcuts())
            emitter.emit(quickChatReplyHelper.getRecentShortcuts())
        } catch (exception: Exception) {
            Logger2.d(exception)
            emitter.emit(Result2.Error(exception))
        }
    }
}
