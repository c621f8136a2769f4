package com.dalveren.app.ui.common.passcode;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.dalveren.materialdialogs.DialogAction;
import com.dalveren.materialdialogs.MaterialDialog;

/**
 * A numeric passcode field of a set number of digits. Once given the dialog it sits in, the
 * dialog's positive button is enabled only while all the digits are entered.
 */
public class PasscodeView extends AppCompatEditText {

    private int numberOfDigits;
    private MaterialDialog dialog;

    public PasscodeView(Context context) {
        this(context, null);
    }

    public PasscodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updatePositiveButton();
            }
        });
    }

    public void setNumberOfDigits(int numberOfDigits) {
        this.numberOfDigits = numberOfDigits;
        setFilters(numberOfDigits > 0 ? new InputFilter[]{new InputFilter.LengthFilter(numberOfDigits)} : new InputFilter[0]);
        updatePositiveButton();
    }

    public String getPasscode() {
        return getText() == null ? "" : getText().toString();
    }

    public void setDialog(MaterialDialog dialog) {
        this.dialog = dialog;
        updatePositiveButton();
    }

    private void updatePositiveButton() {
        if (dialog == null) {
            return;
        }
        View positive = dialog.getActionButton(DialogAction.POSITIVE);
        if (positive != null) {
            positive.setEnabled(numberOfDigits <= 0 || getPasscode().length() == numberOfDigits);
        }
    }
}
