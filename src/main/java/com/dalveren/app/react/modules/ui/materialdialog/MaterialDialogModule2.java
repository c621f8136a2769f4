/*
 * Turns a React popup request into a material dialog and settles the caller's promise with the
 * user's choice. showPopup copies the title, button texts and auto-dismiss flag onto a
 * MaterialDialog.Builder, then picks the body by content view type: 2 parses a numeric passcode
 * spec, 1 a text input spec, and anything else shows plain content. Each branch hands
 * setButtonCallbacks a DialogValueProvider that is read only when a button fires, so the negative
 * and positive responses carry the input as it stands at that moment. Optional extra buttons in
 * the input layouts emit a JS event rather than resolving the promise.
 */
package com.dalveren.app.react.modules.ui.materialdialog;

import android.app.Activity;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.facebook.react.bridge.ReactApplicationContext;
import com.dalveren.app.react.protocol.ButtonData;
import com.dalveren.app.react.protocol.NumericInputData;
import com.dalveren.app.react.protocol.TextInputData;
import com.dalveren.app.ui.common.passcode.PasscodeView;
import com.dalveren.app.web.WebRegister;
import com.dalveren.ar.R;
import com.dalveren.materialdialogs.MaterialDialog;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.react.sdk.bridge.modules.ui.dialog.DialogHelper;
import com.dalveren.react.sdk.bridge.protocol.PopupData;
import com.dalveren.react.sdk.bridge.protocol.PopupResponse;

/**
 * Shows React popups as material dialogs.
 */
public class MaterialDialogModule2 extends DialogHelper {

    /**
     * Lets setButtonCallbacks read the dialog's value lazily, at button time instead of at build
     * time.
     */
    public interface DialogValueProvider {
        String getValue();
    }

    @Override
    public void showPopup(Activity activity, ReactApplicationContext reactApplicationContext, int reactTag, PopupData data, PromiseResolver<PopupResponse> resolver) {
        // A finishing activity cannot host a dialog, so nothing is shown and the resolver answers as
        // a cancel does.
        if (activity.isFinishing()) {
            resolver.resolve(new PopupResponse.Builder().action(0).build());
            return;
        }
        MaterialDialog.Builder _builder = new MaterialDialog.Builder(activity);
        _builder.title = data.getTitle();
        _builder.negativeText = data.getCancelText();
        _builder.positiveText = data.getOkText();
        _builder.autoDismiss = data.isAutoDismiss();
        // Type 2 is checked before 1; any other value falls to the plain content body.
        switch (data.getContentViewType()) {
            case 2: {
                // The content view arrives as a JSON string and is parsed with the shared Gson
                // instance; the layout is inflated with a null parent because the dialog supplies
                // its own container.
                NumericInputData numericInputData = WebRegister.GSON.fromJson(data.getContentView(), NumericInputData.class);
                LayoutInflater inflater = activity.getLayoutInflater();
                RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.passcode_dialog_layout, null);
                final PasscodeView passcodeView = view.findViewById(R.id.edit_text);
                passcodeView.setNumberOfDigits(numericInputData.getNumberOfDigits());
                final Button button = view.findViewById(R.id.button);
                // A missing button spec hides the layout's button with GONE, so it takes no space;
                // otherwise its title, color and size come from the spec, and a tap emits a JS
                // event keyed by reactTag.
                if (numericInputData.getButton() == null) {
                    button.setVisibility(View.GONE);
                } else {
                    ButtonData buttonData = numericInputData.getButton();
                    button.setText(buttonData.getTitle());
                    button.setTextColor(buttonData.getColor());
                    button.setTextSize(buttonData.getFontSize());
                    button.setOnClickListener(new PasscodeDialogButtonListener(reactTag, buttonData, reactApplicationContext));
                }
                _builder.customView(view, false);
                // The lambda defers reading the passcode until a button fires, so the response
                // holds the digits entered by then.
                setButtonCallbacks(_builder, resolver, () -> passcodeView.getPasscode());
                MaterialDialog dialog = _builder.show();
                // The dialog is handed to the passcode view only after show(), since show() is
                // what returns the instance.
                passcodeView.setDialog(dialog);
                break;
            }
            case 1: {
                TextInputData textInputData = WebRegister.GSON.fromJson(data.getContentView(), TextInputData.class);
                LayoutInflater inflater = activity.getLayoutInflater();
                RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.password_dialog_layout, null);
                final EditText editText = view.findViewById(R.id.edit_text);
                editText.setHint(textInputData.getPlaceholder());
                if (textInputData.isPassword()) {
                    // Password input needs both the text class and the password variation; when
                    // isPassword is false the layout's own input type is left as it is.
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                final Button button = view.findViewById(R.id.button);
                if (textInputData.getButton() == null) {
                    button.setVisibility(View.GONE);
                } else {
                    ButtonData buttonData = textInputData.getButton();
                    button.setText(buttonData.getTitle());
                    button.setTextColor(buttonData.getColor());
                    button.setTextSize(buttonData.getFontSize());
                    button.setOnClickListener(new TextDialogButtonListener(reactTag, buttonData, reactApplicationContext));
                }
                _builder.customView(view, false);
                // EditTextValueProvider wraps the field so its text is read when a button fires.
                setButtonCallbacks(_builder, resolver, new EditTextValueProvider(editText));
                _builder.show();
                break;
            }
            default: {
                _builder.content(data.getContent());
                setButtonCallbacks(_builder, resolver, DefaultValueProvider.INSTANCE);
                _builder.show();
                break;
            }
        }
    }

    /**
     * Installs the callbacks that end the dialog: negative resolves action 0 and positive action
     * 1, each attaching the provider's current value. It overwrites any callback and cancel
     * listener already on the builder, so it has to run before show().
     */
    public final void setButtonCallbacks(
            MaterialDialog.Builder builder,
            PromiseResolver<PopupResponse> resolver,
            DialogValueProvider valueProvider
    ) {
        builder.callback = new MaterialDialog.ButtonCallback() {
            @Override
            public void onNegative(MaterialDialog dialog) {
                // Dismissal is explicit because autoDismiss may be false; action 0 matches the
                // code used when the activity is finishing, so JS sees both cases alike.
                dialog.dismiss();
                PopupResponse response = new PopupResponse.Builder()
                        .action(0)
                        .value(valueProvider.getValue())
                        .build();
                resolver.resolve(response);
            }

            @Override
            public void onPositive(MaterialDialog dialog) {
                dialog.dismiss();
                PopupResponse response = new PopupResponse.Builder()
                        .action(1)
                        .value(valueProvider.getValue())
                        .build();
                resolver.resolve(response);
            }
        };

        // Cancels of the dialog go through DialogCancelListener, which receives the same provider
        // and resolver.
        builder.cancelListener = new DialogCancelListener(this, valueProvider, resolver);
    }
}
