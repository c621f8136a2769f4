/*
 * Presenter for the shortcut edit view. It holds the quick reply interactor and ties its
 * QuickReplyResultHandler to the lifecycle: the handler registers on resume, registers for UI on
 * start, unregisters from UI on stop, and unregisters on destroy.
 */
package com.dalveren.android.pluginchat.ui.setting.messageshortcut;

import com.dalveren.android.pluginchat.domain.interactor.buyerseller.SetChatQuickReplyInteractor;
import com.dalveren.android.pluginchat.ui.base.BaseLifecycleItem;

public class MessageShortcutPresenter extends BaseLifecycleItem<MessageShortcutEditView> {
    /**
     * Field initializers run before the constructor body, so the handler is built while interactor
     * is still unset.
     */
    public final com.ixtefen.android.appkit.eventbus.EventHandler eventBus = new QuickReplyResultHandler(this);
    public final SetChatQuickReplyInteractor interactor;

    @Override
    public void onDestroy() {
        this.eventBus.unregister();
    }

    @Override
    public void onResume() {
        // MessageShortcutEditView also calls register while it is being built, so register can run
        // more than once before onDestroy.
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

    public MessageShortcutPresenter(SetChatQuickReplyInteractor setChatQuickReplyInteractor) {
        this.interactor = setChatQuickReplyInteractor;
    }
}
