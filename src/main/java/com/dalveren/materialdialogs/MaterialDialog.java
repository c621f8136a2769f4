package com.dalveren.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalveren.ar.R;
import com.dalveren.materialdialogs.internal.MDButton;

import java.util.Collection;

/**
 * A dialog with an optional title, content text, custom view, item list or text input, and up to
 * three buttons (positive, neutral, negative), built with a Builder.
 */
public class MaterialDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    public enum ListType {
        REGULAR,
        SINGLE,
        MULTI
    }

    public final Builder builder;
    public ListType listType;
    public TextView titleView;
    public TextView contentView;
    public EditText inputView;
    public ListView listView;
    public View customView;
    public final MDButton positiveButton;
    public final MDButton neutralButton;
    public final MDButton negativeButton;

    public MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        Context context = builder.context;
        int pad = dp(context, 24);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(builder.backgroundColor);
        root.setPadding(0, pad, 0, dp(context, 8));

        if (!TextUtils.isEmpty(builder.title)) {
            titleView = new TextView(context);
            titleView.setText(builder.title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            titleView.setTextColor(builder.titleColor);
            titleView.setPadding(pad, 0, pad, dp(context, 16));
            applyFont(titleView, builder.mediumFont);
            root.addView(titleView);
        }

        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        if (builder.content != null) {
            contentView = new TextView(context);
            contentView.setText(builder.content);
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            contentView.setTextColor(builder.contentColor);
            contentView.setPadding(pad, 0, pad, dp(context, 8));
            applyFont(contentView, builder.regularFont);
            body.addView(contentView);
        }
        if (builder.inputCallback != null) {
            inputView = new EditText(context);
            inputView.setHint(builder.inputHint);
            if (builder.inputPrefill != null) {
                inputView.setText(builder.inputPrefill);
                inputView.setSelection(inputView.length());
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(pad, 0, pad, 0);
            body.addView(inputView, lp);
            inputView.addTextChangedListener(new InputTextWatcher(this));
        }
        if (builder.items != null && builder.items.length > 0) {
            listType = builder.singleChoiceCallback() != null ? ListType.SINGLE : ListType.REGULAR;
            listView = new ListView(context);
            listView.setDivider(null);
            listView.setAdapter(new ChoiceListAdapter(this, listType == ListType.SINGLE
                    ? R.layout.md_listitem_singlechoice : R.layout.md_listitem));
            listView.setOnItemClickListener(this);
            body.addView(listView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            listType = ListType.REGULAR;
        }
        if (builder.customView != null) {
            customView = builder.customView;
            if (customView.getParent() instanceof ViewGroup) {
                ((ViewGroup) customView.getParent()).removeView(customView);
            }
            if (builder.wrapInScrollView) {
                ScrollView scroll = new ScrollView(context);
                scroll.addView(customView);
                body.addView(scroll);
            } else {
                body.addView(customView);
            }
        }
        if (builder.customView != null || listView != null) {
            root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        } else {
            ScrollView bodyScroll = new ScrollView(context);
            bodyScroll.addView(body);
            root.addView(bodyScroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(builder.forceStacking ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        buttons.setGravity(builder.buttonsGravity.getGravityInt() | Gravity.CENTER_VERTICAL);
        buttons.setPadding(dp(context, 8), dp(context, 8), dp(context, 8), 0);
        neutralButton = button(context, builder.neutralText, builder.neutralColor, DialogAction.NEUTRAL, buttons);
        if (!builder.forceStacking && builder.neutralText != null) {
            View spacer = new View(context);
            buttons.addView(spacer, new LinearLayout.LayoutParams(0, 1, 1f));
        }
        negativeButton = button(context, builder.negativeText, builder.negativeColor, DialogAction.NEGATIVE, buttons);
        positiveButton = button(context, builder.positiveText, builder.positiveColor, DialogAction.POSITIVE, buttons);
        root.addView(buttons);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(builder.backgroundColor));
        }
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside && builder.cancelable);
        if (builder.cancelListener != null) {
            setOnCancelListener(builder.cancelListener);
        }
        if (builder.dismissListener != null) {
            setOnDismissListener(builder.dismissListener);
        }
        if (builder.showListener != null) {
            setOnShowListener(builder.showListener);
        }
        if (inputView != null && !builder.allowEmptyInput) {
            positiveButton.setEnabled(inputView.length() > 0);
        }
    }

    private MDButton button(Context context, CharSequence text, int color, DialogAction action, LinearLayout parent) {
        MDButton button = new MDButton(context);
        button.setTag(action);
        button.setText(text);
        button.setTextColor(color);
        applyFont(button, builder.mediumFont);
        button.setOnClickListener(this);
        button.setVisibility(text == null ? View.GONE : View.VISIBLE);
        parent.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return button;
    }

    private static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public final Builder getBuilder() {
        return builder;
    }

    public final MDButton getActionButton(DialogAction which) {
        switch (which) {
            case NEUTRAL:
                return neutralButton;
            case NEGATIVE:
                return negativeButton;
            default:
                return positiveButton;
        }
    }

    public final View getCustomView() {
        return customView;
    }

    public final TextView getContentView() {
        return contentView;
    }

    public final TextView getTitleView() {
        return titleView;
    }

    public final EditText getInputEditText() {
        return inputView;
    }

    public final ListView getListView() {
        return listView;
    }

    public final void setContent(CharSequence content) {
        builder.content = content;
        if (contentView != null) {
            contentView.setText(content);
            contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        builder.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public final void setItems(CharSequence... items) {
        builder.items = items;
        if (listView != null && listView.getAdapter() instanceof ChoiceListAdapter) {
            ((ChoiceListAdapter) listView.getAdapter()).notifyDataSetChanged();
        }
    }

    public final void setActionButton(DialogAction which, CharSequence text) {
        MDButton button = getActionButton(which);
        button.setText(text);
        button.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    public final int getSelectedIndex() {
        return builder.selectedIndex;
    }

    /** Sets the typeface of a text view when one is given. */
    public final void applyFont(TextView view, Typeface typeface) {
        if (typeface != null) {
            view.setTypeface(typeface);
        }
    }

    /** Told of each change of the input text; hands the text on when the builder asks for it. */
    public void onInputChanged(int length, boolean emptyAndNotAllowed) {
        if (builder.alwaysCallInputCallback && builder.inputCallback != null && inputView != null) {
            builder.inputCallback.onInput(this, inputView.getText());
        }
    }

    @Override
    public void onClick(View view) {
        DialogAction action = (DialogAction) view.getTag();
        ButtonCallback callback = builder.buttonCallback();
        switch (action) {
            case POSITIVE:
                if (callback != null) {
                    callback.onAny(this);
                    callback.onPositive(this);
                }
                if (builder.inputCallback != null && inputView != null && !builder.alwaysCallInputCallback) {
                    builder.inputCallback.onInput(this, inputView.getText());
                }
                if (listType == ListType.SINGLE && builder.singleChoiceCallback() != null) {
                    int index = builder.selectedIndex;
                    CharSequence text = index >= 0 && index < builder.items.length ? builder.items[index] : null;
                    builder.singleChoiceCallback().onSelection(this, null, index, text);
                }
                break;
            case NEGATIVE:
                if (callback != null) {
                    callback.onAny(this);
                    callback.onNegative(this);
                }
                break;
            default:
                if (callback != null) {
                    callback.onAny(this);
                    callback.onNeutral(this);
                }
                break;
        }
        if (builder.autoDismiss) {
            dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CharSequence text = builder.items[position];
        if (listType == ListType.SINGLE) {
            builder.selectedIndex = position;
            ((ChoiceListAdapter) listView.getAdapter()).notifyDataSetChanged();
            if (builder.positiveText == null) {
                builder.singleChoiceCallback().onSelection(this, view, position, text);
                if (builder.autoDismiss) {
                    dismiss();
                }
            }
            return;
        }
        if (builder.autoDismiss) {
            dismiss();
        }
        ListCallback callback = builder.listCallback();
        if (callback != null) {
            callback.onSelection(this, view, position, text);
        }
    }

    /**
     * Told of button clicks. onPositive, onNegative and onNeutral hand on to d, b and c, and
     * onAny to a, so a callback may override either name of each.
     */
    public abstract static class ButtonCallback {
        public void onAny(MaterialDialog dialog) {
            a(dialog);
        }

        public void onPositive(MaterialDialog dialog) {
            d(dialog);
        }

        public void onNegative(MaterialDialog dialog) {
            b(dialog);
        }

        public void onNeutral(MaterialDialog dialog) {
            c(dialog);
        }

        public void a(MaterialDialog dialog) {
        }

        public void b(MaterialDialog dialog) {
        }

        public void c(MaterialDialog dialog) {
        }

        public void d(MaterialDialog dialog) {
        }
    }

    /** A ButtonCallback under the name most callers give it. */
    public abstract static class MaterialDialogCallback extends ButtonCallback {
    }

    /** A ButtonCallback for dialogs with one or two buttons. */
    public abstract static class SingleButtonCallback extends ButtonCallback {
    }

    /** Told which item of a plain list was clicked. */
    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text);
    }

    /** Told which item of a single-choice list is chosen; true keeps the choice. */
    public interface ListCallbackSingleChoice {
        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    /** Told the text of the input when the positive button is clicked. */
    public interface InputCallback {
        void onInput(MaterialDialog dialog, CharSequence input);
    }

    /**
     * Collects a dialog's parts. Its fields may be set directly; the methods set them and return
     * the builder.
     */
    public static class Builder {
        public final Context context;
        public CharSequence title;
        public CharSequence content;
        public CharSequence[] items;
        public CharSequence positiveText;
        public CharSequence negativeText;
        public CharSequence neutralText;
        public ButtonCallback callback;
        public ButtonCallback buttonCallback;
        public ListCallback itemsCallback;
        public ListCallback listCallback;
        public ListCallbackSingleChoice singleChoiceCallback;
        public ListCallbackSingleChoice listCallbackSingleChoice;
        public ListCallbackSingleChoice itemsCallbackSingleChoice;
        public InputCallback inputCallback;
        public CharSequence inputHint;
        public CharSequence inputPrefill;
        public boolean allowEmptyInput = true;
        public boolean alwaysCallInputCallback;
        public DialogInterface.OnCancelListener cancelListener;
        public DialogInterface.OnDismissListener dismissListener;
        public DialogInterface.OnShowListener showListener;
        public boolean cancelable = true;
        public boolean canceledOnTouchOutside = true;
        public boolean autoDismiss = true;
        public View customView;
        public boolean wrapInScrollView;
        public int titleColor = 0xDE000000;
        public int contentColor = 0x8A000000;
        public int itemColor = 0xDE000000;
        public int positiveColor;
        public int negativeColor;
        public int neutralColor;
        public boolean neutralColorSet;
        public int widgetColor;
        public int backgroundColor = 0xFFFFFFFF;
        public int selectedIndex = -1;
        public boolean forceStacking;
        public GravityEnum buttonsGravity = GravityEnum.END;
        public ControlAlignment controlAlignment = ControlAlignment.START;
        public Typeface mediumFont;
        public Typeface regularFont;
        public Typeface itemFont;

        public Builder(Context context) {
            this.context = context;
            int accent = ThemeUtils.resolveColor(context, androidx.appcompat.R.attr.colorAccent);
            if (accent == 0) {
                accent = 0xFF009688;
            }
            positiveColor = accent;
            negativeColor = accent;
            neutralColor = accent;
            widgetColor = accent;
        }

        ButtonCallback buttonCallback() {
            return callback != null ? callback : buttonCallback;
        }

        ListCallback listCallback() {
            return itemsCallback != null ? itemsCallback : listCallback;
        }

        ListCallbackSingleChoice singleChoiceCallback() {
            if (singleChoiceCallback != null) {
                return singleChoiceCallback;
            }
            return listCallbackSingleChoice != null ? listCallbackSingleChoice : itemsCallbackSingleChoice;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder title(int resId) {
            return title(context.getText(resId));
        }

        public Builder titleRes(int resId) {
            return title(resId);
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder content(int resId) {
            return content(context.getText(resId));
        }

        public Builder items(CharSequence... items) {
            this.items = items;
            return this;
        }

        public Builder items(Collection<?> items) {
            CharSequence[] array = new CharSequence[items.size()];
            int i = 0;
            for (Object item : items) {
                array[i++] = String.valueOf(item);
            }
            this.items = array;
            return this;
        }

        public Builder itemsCallback(ListCallback callback) {
            this.itemsCallback = callback;
            return this;
        }

        public Builder itemsCallbackSingleChoice(int selectedIndex, ListCallbackSingleChoice callback) {
            this.selectedIndex = selectedIndex;
            this.itemsCallbackSingleChoice = callback;
            return this;
        }

        public Builder positiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder positiveText(int resId) {
            return positiveText(context.getText(resId));
        }

        public Builder positiveTextRes(int resId) {
            return positiveText(resId);
        }

        public Builder negativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder negativeText(int resId) {
            return negativeText(context.getText(resId));
        }

        public Builder negativeTextRes(int resId) {
            return negativeText(resId);
        }

        public Builder neutralText(CharSequence text) {
            this.neutralText = text;
            return this;
        }

        public Builder neutralText(int resId) {
            return neutralText(context.getText(resId));
        }

        public Builder callback(ButtonCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder customView(View view, boolean wrapInScrollView) {
            this.customView = view;
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }

        public Builder customView(int layoutRes, boolean wrapInScrollView) {
            return customView(LayoutInflater.from(context).inflate(layoutRes, new FrameLayout(context), false), wrapInScrollView);
        }

        public Builder input(CharSequence hint, CharSequence prefill, boolean allowEmptyInput, InputCallback callback) {
            this.inputHint = hint;
            this.inputPrefill = prefill;
            this.allowEmptyInput = allowEmptyInput;
            this.inputCallback = callback;
            return this;
        }

        public Builder titleColor(int color) {
            this.titleColor = color;
            return this;
        }

        public Builder contentColor(int color) {
            this.contentColor = color;
            return this;
        }

        public Builder positiveColor(int color) {
            this.positiveColor = color;
            return this;
        }

        public Builder negativeColor(int color) {
            this.negativeColor = color;
            return this;
        }

        public Builder neutralColor(int color) {
            this.neutralColor = color;
            this.neutralColorSet = true;
            return this;
        }

        public Builder backgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder canceledOnTouchOutside(boolean value) {
            this.canceledOnTouchOutside = value;
            return this;
        }

        public Builder autoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public Builder cancelListener(DialogInterface.OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public Builder dismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder showListener(DialogInterface.OnShowListener listener) {
            this.showListener = listener;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
