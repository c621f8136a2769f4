/*
 * Presenter for the shortcut list view. It holds the quick reply and shortcut interactors and ties
 * its MessageShortcutEventHandler to the lifecycle: the handler registers on resume, registers for
 * UI on start, unregisters from UI on stop, and fully unregisters on destroy.
 */
package com.dalveren.android.pluginchat.ui.setting.messageshortcut;

import com.dalveren.android.pluginchat.domain.interactor.buyerseller.MessageShortcutInteractor;
import com.dalveren.android.pluginchat.domain.interactor.buyerseller.SetChatQuickReplyInteractor;
import com.dalveren.android.pluginchat.ui.base.BaseLifecycleItem;

public class MessageShortcutListPresenter extends BaseLifecycleItem<MessageShortcutsView> {
    public final MessageShortcutInteractor chatInteractor;
    public final com.ixtefen.android.appkit.eventbus.EventHandler eventBus;
    public final SetChatQuickReplyInteractor interactor;

    @Override
    public void onDestroy() {
        // Within this class, only onDestroy undoes the register call made in onResume.
        this.eventBus.unregister();
    }

    @Override
    public void onResume() {
        this.eventBus.register();
    }

    @Override
    public void onStart() {
        this.eventBus.registerUI();
    }

    @Override
    public void onStop() {
        this.eventBus.unregisterUI();
    }

    public MessageShortcutListPresenter(SetChatQuickReplyInteractor setChatQuickReplyInteractor,
                                        MessageShortcutInteractor messageShortcutInteractor) {
        this.interactor = setChatQuickReplyInteractor;
        this.chatInteractor = messageShortcutInteractor;
        // Created after both interactors are assigned, because the handler receives this presenter
        // while it is still being constructed.
        this.eventBus = new MessageShortcutEventHandler(this);
    }
}
