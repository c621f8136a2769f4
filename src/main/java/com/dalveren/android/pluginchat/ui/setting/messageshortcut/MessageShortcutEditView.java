/*
 * Builds the screen for editing one message shortcut. The constructor injects dependencies,
 * inflates the layout, attaches the submit button and drop-down listeners, binds and registers the
 * shortcut presenter, and fills the text field with the initial text. MaxLengthFilter caps the
 * field at 500 characters in total, trims input that would go past the cap, and shows a snackbar
 * warning no more than once every 2 seconds. If the layout lacks the hint, submit or text view,
 * construction fails with a NullPointerException that names the missing ID.
 */
package com.dalveren.android.pluginchat.ui.setting.messageshortcut;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.dalveren.android.pluginchat.ChatUtilsKt;
import com.dalveren.android.pluginchat.dagger.ComponentProvider;
import com.dalveren.android.pluginchat.helper.ChatNavigator;
import com.dalveren.android.pluginchat.ui.base.ItemBinder;
import com.dalveren.android.pluginchat.ui.common.ActionBarView;
import com.dalveren.android.pluginchat.ui.common.CommonTabPresenter;
import com.dalveren.ar.R;

import java.lang.ref.WeakReference;

public class MessageShortcutEditView extends LinearLayout {
    public Activity activity;
    public EditText editText;
    public final String initialText;
    /**
     * This class never assigns it, so it has to be non-null before the constructor's last step
     * attaches EditItemListener to it.
     */
    public ActionBarView dropDown;
    public final int mode;
    public CommonTabPresenter itemListener;
    public MessageShortcutPresenter shortcutPresenter;
    /**
     * Used by ShortcutEditDialogCallback to open a web page.
     */
    public ChatNavigator messageHelper;
    public ItemBinder viewPresenter;

    /**
     * Reached by casting the Context to ComponentProvider, so a context that is not one fails
     * construction with a ClassCastException.
     */
    public static interface ViewComponent {
        public void inject(MessageShortcutEditView shortcutEditView);
    }

    // Limits the shortcut text to 500 characters and warns when input is cut off
    public static class MaxLengthFilter implements InputFilter {
        /**
         * A weak reference, so the filter held by the EditText does not keep the view alive; once
         * the reference is cleared, showSnackbar gets null.
         */
        public final WeakReference<View> viewRef;
        /**
         * Time of the last warning shown, read from TimeHelper.currentTimeSeconds; starts at 0.
         */
        public int lastWarningTime = 0;

        // Throttles the warning so it is shown at most once every 2 time units
        public final boolean shouldShowWarning() {
            // Suppresses the warning while no more than 2 have passed: a warning at 100 blocks 101
            // and 102 and allows one at 103.
            if (com.ixtefen.android.appkit.tools.helper.TimeHelper.currentTimeSeconds() - this.lastWarningTime <= 2) {
                return false;
            }
            this.lastWarningTime = com.ixtefen.android.appkit.tools.helper.TimeHelper.currentTimeSeconds();
            return true;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                int dend) {
            // keep is how many new characters still fit once the replaced range is removed; for
            // example, 498 characters with 3 being replaced gives 500 - 495 = 5.
            int keep = 500 - (dest.length() - (dend - dstart));
            if (keep <= 0) {
                if (shouldShowWarning()) {
                    ChatUtilsKt.showSnackbar(this.viewRef.get(), R.string.sp_err_edit_message_shortcuts);
                }
                // An empty result makes the framework insert nothing.
                return "";
            }
            if (keep >= end - start) {
                // Null tells the framework to accept the source unchanged.
                return null;
            }
            // For example, a source range 10 to 20 with keep 4 gives cut 14, so only characters 10
            // to 13 are inserted.
            int cut = keep + start;
            // Steps back one character when the last kept character is a high surrogate, so a
            // surrogate pair is never split; if that leaves nothing to keep, nothing is inserted.
            if (Character.isHighSurrogate(source.charAt(cut - 1)) && --cut == start) {
                return "";
            }
            if (shouldShowWarning()) {
                ChatUtilsKt.showSnackbar(this.viewRef.get(), R.string.sp_err_edit_message_shortcuts);
            }
            return source.subSequence(start, cut);
        }

        public MaxLengthFilter(View view) {
            this.viewRef = new WeakReference<>(view);
        }
    }

    /**
     * str must be non-null, because its length sets the initial cursor position.
     */
    public MessageShortcutEditView(Context context, int i, String str) {
        super(context);
        this.mode = i;
        this.initialText = str;
        ((ViewComponent) ((ComponentProvider) context).getComponent()).inject(this);
        View view = LayoutInflater.from(context).inflate(R.layout.cpl_message_shortcut_edit_layout, this, false);
        addView(view);
        // i2 tracks the ID being looked up, so the exception below names the first missing view.
        int i2 = R.id.hint;
        TextView textView = (TextView) view.findViewById(R.id.hint);
        if (textView != null) {
            i2 = R.id.submit;
            AppCompatButton appCompatButton = (AppCompatButton) view.findViewById(R.id.submit);
            if (appCompatButton != null) {
                i2 = com.facebook.R.id.text;
                EditText editText = (EditText) view.findViewById(com.facebook.R.id.text);
                if (editText != null) {
                    RelativeLayout layout = (RelativeLayout) view;
                    this.editText = editText;
                    appCompatButton.setOnClickListener(new SaveShortcutClickListener(this));
                    // The presenter is bound to the lifecycle binder, given this view as its item,
                    // and then has its event handler registered.
                    this.viewPresenter.bind(this.shortcutPresenter);
                    this.shortcutPresenter.item = this;
                    this.shortcutPresenter.eventBus.register();
                    // The text is set before the filter is installed, so an initial text longer
                    // than 500 characters is not trimmed.
                    this.editText.setText(str);
                    this.editText.setSelection(str.length());
                    this.editText.setFilters(new InputFilter[] { new MaxLengthFilter(this) });
                    ChatUtilsKt.postView(this.editText);
                    this.dropDown.setDropDownItemClickListener(new EditItemListener(this));
                    return;
                }
            }
        }
        // Reached when any lookup returns null; getResourceName turns i2 into the readable ID in
        // the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i2)));
    }
}
