/*
 * Long-press handler that opens the owner's context menu and offers translation only for non-local
 * messages that allow it.
 */
package com.dalveren.app.ui.chat.cell;

import android.view.View;

public final class TranslateLongClickListener implements View.OnLongClickListener {

    public final ChatTextTranslationCell owner;

    @Override
    public final boolean onLongClick(View view) {
        owner.showContextMenu(!owner.isLocal && owner.currentMessage.isTranslationEnable());
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }

    public TranslateLongClickListener(ChatTextTranslationCell owner) {
        this.owner = owner;
    }

}
