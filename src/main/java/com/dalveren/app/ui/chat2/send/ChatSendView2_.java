/*
 * Chat input bar that inflates chat_send_view_2 into itself and wires its parts. The constructor
 * only registers this view on its own notifier. When onFinishInflate runs, the layout is inflated
 * once and onViewChanged finds the panel, input and buttons, attaches click handlers, and connects
 * the text watcher component and the length filter. A send posts the trimmed text on the UI bus as
 * ON_SEND and clears the input.
 */
package com.dalveren.app.ui.chat2.send;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.dalveren.app.ui.common.TagEditText;
import com.dalveren.app.ui.common.TintedImageView;
import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatSendView2_ extends ChatInputLayout
    implements HasViews, OnViewChangedListener {
  public boolean inflated = false;
  public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  /**
   * Nothing is inflated here. The layout appears only when onFinishInflate runs, which the
   * framework does after building the view from XML.
   */
  public ChatSendView2_(Context context, AttributeSet attrs) {
    super(context, attrs);
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onFinishInflate() {
    if (!inflated) {
      inflated = true;
      inflate(getContext(), R.layout.chat_send_view_2, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    panel = (LinearLayout) hasViews.internalFindViewById(R.id.chat_edit_container);
    input = (TagEditText) hasViews.internalFindViewById(R.id.chat_edit);
    sendButton = (ImageButton) hasViews.internalFindViewById(R.id.send_btn);
    moreButton = (TintedImageView) hasViews.internalFindViewById(R.id.more_btn);
    emojiButton = (TintedImageView) hasViews.internalFindViewById(R.id.sticker_btn);

    {
      ImageButton view = sendButton;
      if (view != null) {
        view.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View view) {
            ChatInputLayout layout = ChatSendView2_.this;
            layout.input.getUserTags();
            ChatInputTextWatcher presenter = layout.component;
            String text = layout.input.getText().toString();
            // Blank text is not sent: "  hi " is posted as "hi", while "   " posts nothing and
            // leaves the input untouched.
            if (!TextUtils.isEmpty(text)) {
              String trimmed = text.trim();
              if (!TextUtils.isEmpty(trimmed)) {
                BusEvent event = new BusEvent(trimmed);
                EventBus.post("ON_SEND", event, EventBus.BusType.UI_BUS);
                ((ChatInputLayout) presenter.data).input.setText("");
              }
            }
          }
        });
      }
    }
    {
      ImageView view = moreButton;
      if (view != null) {
        view.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View view) {
            ChatSendView2_.this.toggleMorePanel();
          }
        });
      }
    }
    {
      ImageView view = emojiButton;
      if (view != null) {
        view.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View view) {
            ChatSendView2_.this.toggleEmojiPanel();
          }
        });
      }
    }

    // The component is registered and given this view as data before any send click can happen,
    // because the send handler clears the input through component.data.
    settings.register(this.component);
    ChatInputTextWatcher presenter = this.component;
    presenter.data = this;
    input.addTextChangedListener(presenter);
    // setFilters replaces any filters set by the layout, so the max-length filter is the only one
    // on the input.
    input.setFilters(new InputFilter[]{
        new ChatInputLayout.ChatInputLayoutMaxCharsFilter(settingStore.getChatTextMaxLength(), eventSender, null)});
  }
}
