/*
 * Builds the chat input bar, which holds a text field, the more and emoji buttons, a send button
 * and the panel that contains them. The constructor fills the public fields through an injector
 * taken from the context. The buttons act by posting named events on the UI bus rather than
 * opening panels themselves. moreOpen and emojiOpen record which panel the bar last asked for: the
 * toggles flip them and reset clears them. setButtonSendVisible animates the panel margin as the
 * send button comes and goes, and the nested filter caps the text length and posts an event
 * whenever the cap is hit.
 */
package com.dalveren.app.ui.chat2.send;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.ixtefen.android.appkit.tools.helper.ScreenSize;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.utils.SearchTextUtils;
import com.dalveren.app.ui.common.TagEditText;
import com.dalveren.app.ui.common.TintedImageView;
import com.dalveren.app.util.ActivityScope;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.ar.R;

import java.util.Objects;

public class ChatInputLayout extends FrameLayout {

  public static final int DEFAULT_INDEX = 0;
  public ActivityScope settings;
  public UiEventBus eventSender;
  public TintedImageView moreButton;
  public TintedImageView emojiButton;
  public TagEditText input;
  public ImageButton sendButton;
  public LinearLayout panel;
  public ChatInputTextWatcher component;
  /**
   * Records whether the more panel was last requested open; only toggleMorePanel and reset change
   * it.
   */
  public boolean moreOpen = false;
  public boolean emojiOpen = false;
  public SettingConfigStore settingStore;
  public boolean flag;
  /**
   * Shared by every setButtonSendVisible call; the constructor sets its duration to 200 ms, but
   * only outside edit mode.
   */
  public final androidx.transition.Transition transition = new androidx.transition.AutoTransition();
  public View.OnClickListener sendClickListener = new View.OnClickListener() {
    @Override
    public void onClick(final View view) {
      Objects.requireNonNull(eventSender);
      EventBus.post("CHAT_SEND_CLICK", new BusEvent(), EventBus.BusType.UI_BUS);
    }
  };
  /**
   * Set on the input and on both buttons while input is disabled, so any tap on the bar posts
   * ON_UNBLOCK_USER instead of typing or opening a panel.
   */
  public View.OnClickListener unblockClickListener = new View.OnClickListener() {
    @Override
    public void onClick(final View view) {
      Objects.requireNonNull(eventSender);
      EventBus.post("ON_UNBLOCK_USER", new BusEvent(), EventBus.BusType.UI_BUS);
    }
  };

  public ChatInputLayout(Context context, AttributeSet attrs) {
    super(context, attrs);

    // The layout preview has no injecting context, so injection is skipped there. At run time the
    // context must be a ValueProvider whose get() returns a ChatInputLayoutInjector, or the casts
    // throw ClassCastException.
    if (!isInEditMode()) {
      ((ChatInputLayoutInjector) ((ValueProvider) context).get()).inject(this);

      transition.setDuration(200);
    }
  }

  /**
   * Appends text with exactly one space between, unless the field is empty or already ends with a
   * space: "hi" plus "there" gives "hi there", "hi " plus "there" gives "hi there", and "" plus
   * "there" gives "there".
   */
  public void appendText(String text) {
    if (input.getText() == null) {
      setText(text);
    } else {
      String tempString = input.getText().toString();
      if (!tempString.endsWith(" ") && tempString.length() != 0) {
        tempString = tempString.concat(" ");
      }

      tempString = tempString.concat(text);

      setText(tempString);

      // Moves the caret to the end of the combined text so typing continues after the appended
      // part; the null branch above does not move it.
      input.setSelection(input.getText().length());
    }
  }

  /**
   * When enabled, the buttons are wired to the panel toggles and the input to the send listener.
   * When disabled, all three taps go to the unblock listener, the hint is cleared and both icons
   * are greyed.
   */
  public void setInputEnabled(boolean enabled) {
    if (enabled) {
      input.setFocusable(true);
      input.setFocusableInTouchMode(true);
      input.setOnClickListener(sendClickListener);
      input.setHint(AppKitTools.getString(R.string.sp_send_message));

      androidx.core.widget.ImageViewCompat.setImageTintList(moreButton, null);
      androidx.core.widget.ImageViewCompat.setImageTintList(emojiButton, null);

      moreButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
          ChatInputLayout.this.toggleMorePanel();
        }
      });
      emojiButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
          ChatInputLayout.this.toggleEmojiPanel();
        }
      });
    } else {
      input.setFocusable(false);
      input.setOnClickListener(unblockClickListener);
      moreButton.setOnClickListener(unblockClickListener);
      input.setHint("");
      moreButton.setColor(AppKitTools.getColor(R.color.disable));
      emojiButton.setColor(AppKitTools.getColor(R.color.disable));
      emojiButton.setOnClickListener(unblockClickListener);
    }
  }

  /**
   * Posts PANEL_CLOSE when the panel is recorded open and MORE_BTN otherwise, then spins the
   * button about its centre between 0 and 45 degrees; setFillAfter keeps the end angle after the
   * 500 ms run.
   */
  public final void toggleMorePanel() {
    if (moreOpen) {
      // Throws NullPointerException before any event is posted if component or its appState has
      // not been injected.
      Objects.requireNonNull(component.appState);
      EventBus.post("PANEL_CLOSE", new BusEvent(), EventBus.BusType.UI_BUS);
      RotateAnimation rotate = new RotateAnimation(45, 0,
          moreButton.getWidth() / 2.0f,
          moreButton.getHeight() / 2.0f);
      rotate.setDuration(500);
      rotate.setFillAfter(true);
      moreButton.startAnimation(rotate);
    } else {
      Objects.requireNonNull(component.appState);
      EventBus.post("MORE_BTN", new BusEvent(), EventBus.BusType.UI_BUS);
      RotateAnimation rotate = new RotateAnimation(0, 45,
          moreButton.getWidth() / 2.0f,
          moreButton.getHeight() / 2.0f);
      rotate.setDuration(500);
      rotate.setFillAfter(true);
      moreButton.startAnimation(rotate);
    }

    // The flag flips once the event is posted, whether or not anything handled it, so it tracks
    // only what was requested.
    moreOpen = !moreOpen;
  }

  /**
   * The icon shows what the next tap brings. While the sticker panel is recorded open the icon is
   * the keyboard, and a tap then posts SHOW_KEYBOARD and restores the emoji icon.
   */
  public void toggleEmojiPanel() {
    if (emojiOpen) {
      Objects.requireNonNull(component.appState);
      EventBus.post("SHOW_KEYBOARD", new BusEvent(), EventBus.BusType.UI_BUS);
      emojiButton.setImageResource(R.drawable.ic_chat_emoji);
    } else {
      Objects.requireNonNull(component.appState);
      EventBus.post("STICKER_BTN", new BusEvent(), EventBus.BusType.UI_BUS);
      emojiButton.setImageResource(R.drawable.ic_chat_keyboard);
    }

    emojiOpen = !emojiOpen;
  }

  /**
   * Returns both flags to closed without posting any event. clearAnimation drops the rotation held
   * by setFillAfter, which puts the more button back at 0 degrees.
   */
  public void reset() {
    moreOpen = false;
    emojiOpen = false;
    emojiButton.setImageResource(R.drawable.ic_chat_emoji);
    moreButton.clearAnimation();
  }

  public EditText getEditText() {
    return input;
  }

  public void setButtonSendVisible(final boolean show) {
    // Returns early when the button already matches the request, so no transition is started for a
    // change that does nothing.
    if (show == (sendButton.getVisibility() == VISIBLE)) {
      return;
    }

    // Must run before the margin and visibility change, so the transition captures the old layout
    // and animates to the new one.
    androidx.transition.TransitionManager.beginDelayedTransition(this, transition);

    final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panel.getLayoutParams();
    if (show) {
      params.rightMargin = 0;
      params.setMarginEnd(0);
      sendButton.setVisibility(VISIBLE);
    } else {
      // With the send button gone, the panel keeps a default margin at its end. Both rightMargin
      // and marginEnd are set so left-to-right and right-to-left layouts both get it.
      params.rightMargin = ScreenSize.defaultMargin;
      params.setMarginEnd(ScreenSize.defaultMargin);
      sendButton.setVisibility(GONE);
    }

    // Reassigning the params makes the panel lay itself out again with the new margin.
    panel.setLayoutParams(params);
  }

  public void setText(String text) {
    input.setText(text);
  }

  public interface ChatInputLayoutInjector {

    void inject(ChatInputLayout chatInputLayout);
  }

  /**
   * Caps the field length as measured by SearchTextUtils.getLength; only the first two constructor
   * arguments are stored.
   */
  public static class ChatInputLayoutMaxCharsFilter
      implements InputFilter {

    public final int maxChars;
    public final UiEventBus eventSender;

    public ChatInputLayoutMaxCharsFilter(
        final int ACTIVITY_EDITTEXT_COMMENT_MAX_CHARS,
        final UiEventBus eventSender,
        final MaxCharsCallback callback) {
      this.maxChars = ACTIVITY_EDITTEXT_COMMENT_MAX_CHARS;
      this.eventSender = eventSender;
    }

    /**
     * Follows the InputFilter contract: null keeps the typed text, "" drops it, and a shorter
     * sequence replaces it. Any exception falls through to null, so on failure the text is
     * accepted without trimming.
     */
    @Override
    public CharSequence filter(
        CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
      if (dest == null || source == null) {
        return null;
      }

      try {
        // Uses end - start only when start..end lies outside source; otherwise it uses the
        // measured length of that slice.
        int inputCounter = end - start;
        if (start >= 0 && source.length() >= end) {
          inputCounter = SearchTextUtils.getLength(source.subSequence(start, end).toString());
        }

        int oldStringLength = SearchTextUtils.getLength(dest.toString());
        // Text being replaced (dstart..dend) no longer counts toward the length. For example, with
        // maxChars 10, a dest measuring 8, nothing replaced and five characters pasted, charsLeft
        // is 2. That is below 5, so the event is posted and the paste is trimmed below.
        int currentCount = oldStringLength - (dend - dstart);
        final int charsLeft = maxChars - currentCount;

        // A full field rejects the input entirely and still posts the limit event.
        if (charsLeft <= 0) {
          Objects.requireNonNull(eventSender);
          EventBus.post("CHAT_MAX_CHARACTERS_REACHED",
              new BusEvent(),
              EventBus.BusType.UI_BUS
          );
          return "";
        } else if (charsLeft >= inputCounter) {
          return null;
        } else if (charsLeft < inputCounter) {
          Objects.requireNonNull(eventSender);
          EventBus.post("CHAT_MAX_CHARACTERS_REACHED",
              new BusEvent(),
              EventBus.BusType.UI_BUS
          );
        }

        // Keep only as much of the incoming text as still fits.
        int charsAllowed = 0;
        String strSource = source.toString();

        // Walks by code point so a surrogate pair is never split, and stops once charsAllowed,
        // counted in UTF-16 units, reaches charsLeft. With "hello" and 2 left it keeps "he"; a
        // pair that crosses the limit is kept whole, one unit over.
        for (int i = start;
            i < end && i < strSource.length() && charsAllowed < charsLeft; ) {
          final int count = Character.charCount(strSource.codePointAt(i));
          charsAllowed += count;
          i += count;
        }

        // The kept prefix starts at start, not at zero, because source may hold text outside the
        // typed range.
        return source.subSequence(start, charsAllowed + start);
      } catch (Exception ex) {
        return null;
      }
    }
  }
}
