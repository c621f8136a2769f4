/*
 * Supplies the scam-alert notice shown as the conversation list header, with a warning icon and
 * localized text. Dismissing it turns off the store's scamAlertEnabled flag, drops the adapter's
 * header view and redraws every row.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.ui.base.ViewProvider;
import com.dalveren.app.ui.common.NoticeView_;
import com.dalveren.ar.R;

public class ScamAlertViewProvider implements ViewProvider.ViewSupplier {
    public final ChatConversationView chatLayout;

    public ScamAlertViewProvider(ChatConversationView chatConversationView) {
        this.chatLayout = chatConversationView;
    }

    @Override
    public View get() {
        Context context = this.chatLayout.getContext();
        NoticeView_ noticeView_ = new NoticeView_(context);
        // The view is built in code, so onFinishInflate is called by hand before the text and
        // listeners are set.
        noticeView_.onFinishInflate();
        noticeView_.setNotice(AppKitTools.getString(R.string.tw_scam_alert_text));
        noticeView_.setOnDismissListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScamAlertViewProvider.this.chatLayout.chatStore.scamAlertEnabled.set(false);
                ChatConversationView.ChatListAdapter chatListAdapter = ScamAlertViewProvider.this.chatLayout.adapter;
                chatListAdapter.headerView = null;
                // Clearing headerView alone does not redraw, so the whole item range is notified
                // as changed. getItemCount is read after the header is cleared.
                chatListAdapter.notifyItemRangeChanged(0, chatListAdapter.getItemCount());
            }
        });
        noticeView_.setLeftIcon(R.drawable.ic_pop_warning);
        return noticeView_;
    }
}
