/*
 * Animated chat input bar that inflates chat_send_view into itself. The constructor registers this
 * view on its own notifier and loads the show, hide and fade animations and two pixel offsets from
 * resources, so they are ready before any view callback. onFinishInflate inflates once and fires
 * onViewChanged, which finds the input and buttons and attaches click handlers. It also connects
 * the text watcher component and the length filter, and starts with the send button hidden and
 * disabled.
 */
package com.dalveren.app.ui.chat2.send;

import android.content.Context;
import android.content.res.Resources;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.dalveren.app.ui.common.TagEditText;
import com.dalveren.app.ui.common.TintedImageView;
import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatSendView_ extends ChatInputView
    implements HasViews, OnViewChangedListener {
  /**
   * Set before inflating, so a repeated onFinishInflate does not add the layout a second time.
   */
  public boolean initialized = false;
  public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public ChatSendView_(Context context, AttributeSet attrs) {
    super(context, attrs);
    OnViewChangedNotifier previousNotifier =
        OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    Resources resources_ = getContext().getResources();
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_up);
    hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_from_bottom);
    fadeInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_bottom);
    fadeOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_from_top);
    // getDimensionPixelOffset truncates the dimension to whole pixels, so 10.6px becomes 10.
    inputHeight = resources_.
        getDimensionPixelOffset(R.dimen.chat_sticker_button_single_line_margin);
    panelHeight = resources_.
        getDimensionPixelOffset(R.dimen.chat_sticker_button_multi_line_margin);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onFinishInflate() {
    if (!initialized) {
      initialized = true;
      inflate(getContext(), R.layout.chat_send_view, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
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
            ChatInputView chatInputView = ChatSendView_.this;
            chatInputView.input.getUserTags();
            ChatInputAnimWatcher presenter = chatInputView.component;
            String text = chatInputView.input.getText().toString();
            // Only text that is non-blank after trimming reaches the bus. The input is then
            // cleared through the component's data view, which onViewChanged sets to this view.
            if (!TextUtils.isEmpty(text)) {
              String trimmed = text.trim();
              if (!TextUtils.isEmpty(trimmed)) {
                BusEvent event = new BusEvent(trimmed);
                EventBus.post("ON_SEND", event, EventBus.BusType.UI_BUS);
                ((ChatInputView) presenter.data).input.setText("");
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
            ChatSendView_.this.toggleMorePanel();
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
            ChatSendView_.this.toggleEmojiPanel();
          }
        });
      }
    }
    // The component is registered with settings and pointed at this view before any send click,
    // since that handler clears the input through component.data.
    settings.register(this.component);
    ChatInputAnimWatcher presenter = this.component;
    presenter.data = this;
    input.addTextChangedListener(presenter);
    // setFilters replaces any existing filters, leaving only the max-length one.
    input.setFilters(new InputFilter[]{
        new ChatInputView.ChatInputViewMaxCharsFilter(settingStore.getChatTextMaxLength(), eventSender, null)});
    // the send button stays hidden until there is text to send
    moreButton.setVisibility(View.VISIBLE);
    // The button is disabled as well as hidden, so it takes no clicks even if it is shown before
    // text is entered.
    sendButton.setEnabled(false);
    sendButton.setVisibility(View.GONE);
  }
}
