package com.dalveren.sz.chatbot.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalveren.ar.R;
import com.dalveren.materialdialogs.MaterialDialog;
import com.dalveren.sdk.SdkUtilsKt;
import com.dalveren.sdk.modules.ModuleRegistry;
import com.dalveren.sdk.modules.ui.navigator.NavigationPath;
import com.dalveren.sdk.util.ResultCallback;
import com.dalveren.sz.chatbot.ChatBot;
import com.dalveren.sz.chatbot.entity.ChatLocalCacheEntity;
import com.dalveren.sz.chatbot.presenter.ChatPresenter;

/**
 * The see-through activity the floating bubble starts from any context, so that what it opens has
 * an Activity to open from. KEY_JUMP_DES 1 opens the chat, 2 asks whether to close the session of
 * KEY_DIALOG_SESSION_ID (KEY_DIALOG_STATUS is its status name) and 3 opens the RN chat of the
 * KEY_RN_* extras. Pages open through the SDK navigator, as the chatbot's cards open theirs.
 * Guesses: no chatbot chat route exists, so 1 opens the chat list, and no RN chat route exists
 * either, so 3 opens what 1 opens.
 */
public class ProxyActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    switch (getIntent().getIntExtra("KEY_JUMP_DES", 0)) {
      case 1:
      case 3:
        openChat();
        finish();
        break;
      case 2:
        showCloseDialog(getIntent().getStringExtra("KEY_DIALOG_SESSION_ID"));
        break;
      default:
        finish();
    }
  }

  private void openChat() {
    ModuleRegistry registry = SdkUtilsKt.moduleRegistry;
    if (registry != null && registry.navigator != null) {
      registry.navigator.push(this, NavigationPath.of("n/CHAT_LIST"));
    }
  }

  /**
   * Confirm (0) hides the bubble of that session as a closed status-50 session is hidden; cancel
   * (1) and back (2) keep it. The activity finishes either way.
   */
  private void showCloseDialog(final String sessionId) {
    ResultCallback callback = new ResultCallback() {
      @Override
      public void onResult(int result) {
        ChatPresenter presenter = ChatBot.getInstance().presenter;
        if (result == 0 && presenter != null) {
          ChatLocalCacheEntity entity = presenter.getCacheEntity(presenter.currentCacheKey);
          if (entity != null && TextUtils.equals(entity.getSessionId(), sessionId)) {
            entity.setShow(false);
            presenter.refreshBubble();
          }
        }
        finish();
      }
    };
    new MaterialDialog.Builder(this)
        .title(R.string.sp_label_close_conversation)
        .content(R.string.sp_label_close_conversation_popup_content)
        .positiveText(R.string.sp_label_confirm)
        .negativeText(R.string.sp_label_cancel)
        .callback(new DialogDismissListener(callback))
        .cancelListener(new CancelListener(callback))
        .show();
  }
}
