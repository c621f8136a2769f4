/*
 * Builds a chat input bar made of a text field, the more and emoji buttons and a send button, and
 * fills its public fields through an injector taken from the context. Taps become named events on
 * the UI bus. The view itself only flips moreOpen and emojiOpen, rotates the more button and swaps
 * the emoji icon. reset returns those to their closed state. The nested filter keeps the typed
 * length within a limit and posts an event whenever the limit is reached.
 */
package com.dalveren.app.ui.chat2.send;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.utils.SearchTextUtils;
import com.dalveren.app.ui.common.TagEditText;
import com.dalveren.app.ui.common.TintedImageView;
import com.dalveren.app.util.ActivityScope;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.ar.R;

import java.util.Objects;

public class ChatInputView extends FrameLayout
{
    public ActivityScope settings;
    public UiEventBus eventSender;
    public ChatInputAnimWatcher component;
    public SettingConfigStore settingStore;
    public TintedImageView moreButton, emojiButton;
    public TagEditText input;
    public ImageButton sendButton;
    public Animation showAnimation,
            hideAnimation, fadeInAnimation,
            fadeOutAnimation;
    /**
     * Record which panel was last requested; only the two toggles and reset change them.
     */
    public boolean moreOpen = false, emojiOpen = false;
    public int inputHeight, panelHeight;
    public boolean flag;

    public ChatInputView(Context context, AttributeSet attrs)
    {
        // Injection runs unconditionally, so the context must be a ValueProvider whose get()
        // returns a ChatInputViewInjector, or the casts throw ClassCastException.
        super(context, attrs);
        ((ChatInputViewInjector) ((ValueProvider) context).get()).inject(this);
    }

    /**
     * Set on the input while it is enabled, so tapping the field posts CHAT_SEND_CLICK.
     */
    public View.OnClickListener sendClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(final View view)
        {
            Objects.requireNonNull(eventSender);
            EventBus.post("CHAT_SEND_CLICK", new BusEvent(), EventBus.BusType.UI_BUS);
        }
    };

    /**
     * Set on the input and on both buttons while input is disabled, so every tap on the bar posts
     * ON_UNBLOCK_USER instead.
     */
    public View.OnClickListener unblockClickListener = new OnClickListener()
    {
        @Override
        public void onClick(final View view)
        {
            Objects.requireNonNull(eventSender);
            EventBus.post("ON_UNBLOCK_USER", new BusEvent(), EventBus.BusType.UI_BUS);
        }
    };
    public static final int DEFAULT_INDEX = 0;

    /**
     * When enabled, focusability and the hint come back and the buttons are wired to their
     * toggles. When disabled, the hint is cleared, both icons are greyed, and all three taps go to
     * the unblock listener.
     */
    public void setInputEnabled(boolean enabled)
    {
        if (enabled)
        {
            input.setFocusable(true);
            input.setFocusableInTouchMode(true);
            input.setOnClickListener(sendClickListener);
            input.setHint(AppKitTools.getString(R.string.sp_send_message));

            androidx.core.widget.ImageViewCompat.setImageTintList(moreButton, null);
            androidx.core.widget.ImageViewCompat.setImageTintList(emojiButton, null);

            moreButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(final View view)
                {
                    ChatInputView.this.toggleMorePanel();
                }
            });
            emojiButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(final View view)
                {
                    ChatInputView.this.toggleEmojiPanel();
                }
            });
        }
        else
        {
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
     * Posts PANEL_CLOSE if the panel is recorded open and MORE_BTN if not, then rotates the button
     * between 0 and 45 degrees over 500 ms, keeping the end angle.
     */
    public final void toggleMorePanel()
    {
        if (moreOpen)
        {
            // Throws NullPointerException before posting if component or its appState has not been
            // injected.
            Objects.requireNonNull(component.appState);
            EventBus.post("PANEL_CLOSE", new BusEvent(), EventBus.BusType.UI_BUS);
            // The pivot uses integer division, so an odd width such as 45 puts the pivot at 22
            // rather than 22.5.
            RotateAnimation rotate = new RotateAnimation(45, 0,
                                                         moreButton.getWidth() / 2,
                                                         moreButton.getHeight() / 2);
            rotate.setDuration(500);
            rotate.setFillAfter(true);
            moreButton.startAnimation(rotate);
        }
        else
        {
            Objects.requireNonNull(component.appState);
            EventBus.post("MORE_BTN", new BusEvent(), EventBus.BusType.UI_BUS);
            RotateAnimation rotate = new RotateAnimation(0, 45,
                                                         moreButton.getWidth() / 2,
                                                         moreButton.getHeight() / 2);
            rotate.setDuration(500);
            rotate.setFillAfter(true);
            moreButton.startAnimation(rotate);
        }

        // Flips after posting regardless of who handles the event, so the flag reflects only the
        // last request.
        moreOpen = !moreOpen;
    }

    /**
     * While the sticker panel is recorded open the icon shows a keyboard, and a tap posts
     * SHOW_KEYBOARD and brings back the emoji icon; otherwise a tap posts STICKER_BTN.
     */
    public void toggleEmojiPanel()
    {
        if (emojiOpen)
        {
            Objects.requireNonNull(component.appState);
            EventBus.post("SHOW_KEYBOARD", new BusEvent(), EventBus.BusType.UI_BUS);
            emojiButton.setImageResource(R.drawable.ic_chat_emoji);
        }
        else
        {
            Objects.requireNonNull(component.appState);
            EventBus.post("STICKER_BTN", new BusEvent(), EventBus.BusType.UI_BUS);
            emojiButton.setImageResource(R.drawable.ic_chat_keyboard);
        }

        emojiOpen = !emojiOpen;
    }

    /**
     * Resets both flags without posting events; clearAnimation releases the rotation held by
     * setFillAfter.
     */
    public void reset()
    {
        moreOpen = false;
        emojiOpen = false;
        emojiButton.setImageResource(R.drawable.ic_chat_emoji);
        moreButton.clearAnimation();
    }

    public EditText getEditText()
    {
        return input;
    }

    public void setText(String text)
    {
        input.setText(text);
    }

    /**
     * Limits the field length as measured by SearchTextUtils.getLength; the constructor keeps only
     * the limit and the event sender.
     */
    public static class ChatInputViewMaxCharsFilter    implements InputFilter
    {
        public final int maxChars;
        public final UiEventBus eventSender;

        public ChatInputViewMaxCharsFilter(
                final int ACTIVITY_EDITTEXT_COMMENT_MAX_CHARS,
                final UiEventBus eventSender,
                final MaxCharsCallback callback)
        {
            this.maxChars = ACTIVITY_EDITTEXT_COMMENT_MAX_CHARS;
            this.eventSender = eventSender;
        }

        /**
         * Returns null to keep the input, "" to reject it, or a trimmed slice. Null arguments and
         * any exception both yield null, which accepts the text unchanged.
         */
        @Override
        public CharSequence filter(
                CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
        {
            if (dest == null || source == null)
            {
                return null;
            }

            try
            {
                // The slice length end - start is a fallback, used only when start..end does not
                // fit inside source.
                int inputCounter = end - start;
                if (start >= 0 && source.length() >= end)
                {
                    inputCounter = SearchTextUtils.getLength(
                            source.subSequence(start, end).toString());
                }

                int oldStringLength = SearchTextUtils.getLength(dest.toString());
                // The replaced range is subtracted first. For example, with maxChars 20, a dest
                // measuring 18 and 3 selected characters being replaced, currentCount is 15 and
                // charsLeft is 5. Typing 4 then passes, since 5 >= 4.
                int currentCount = oldStringLength - (dend - dstart);
                final int charsLeft = maxChars - currentCount;

                // With no room left, the whole input is rejected and the limit event is still
                // posted.
                if (charsLeft <= 0)
                {
                    Objects.requireNonNull(eventSender);
                    EventBus.post("CHAT_MAX_CHARACTERS_REACHED",
                            new BusEvent(),
                            EventBus.BusType.UI_BUS
                    );
                    return "";
                }
                else if (charsLeft >= inputCounter)
                {
                    return null;
                }
                else if (charsLeft < inputCounter)
                {
                    Objects.requireNonNull(eventSender);
                    EventBus.post("CHAT_MAX_CHARACTERS_REACHED",
                            new BusEvent(),
                            EventBus.BusType.UI_BUS
                    );
                }

                // Keep only as much of the incoming text as still fits.
                int charsAllowed = 0;
                String strSource = source.toString();

                // Advances whole code points, summing UTF-16 units until charsLeft is reached.
                // With 3 left and "abcdef" it keeps "abc"; a surrogate pair at the boundary is
                // kept whole, one unit past the limit.
                for (int i = start;
                     i < end && i < strSource.length() && charsAllowed < charsLeft; )
                {
                    int count = Character.charCount(strSource.codePointAt(i));
                    charsAllowed += count;
                    i += count;
                }

                // If a surrogate pair begins at end - 1, charsAllowed + start reaches end + 1;
                // Math.min holds the slice to end.
                return source.subSequence(start, Math.min(charsAllowed + start, end));
            }
            catch (Exception ex)
            {
                return null;
            }
        }
    }

    public interface ChatInputViewInjector {
        void inject(ChatInputView chatInputView);
    }
}
