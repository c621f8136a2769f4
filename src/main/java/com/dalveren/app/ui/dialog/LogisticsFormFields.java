package com.dalveren.app.ui.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.UiEventBus;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * The shipping form of an order: the logistics carrier and the tracking code. The dialog's ship
 * button, handed in through {@link #setInfoValidCallBack}, is enabled only while a tracking code
 * is entered.
 */
public class LogisticsFormFields extends LinearLayout {

    /** Something the form reports its validity to: the view it enables. */
    public interface FormFieldHolder {
    }

    public UiEventBus uiEventBus;
    public Navigator navigator;
    public SettingConfigStore settingConfigStore;

    public MaterialEditText logisticInput;
    public MaterialEditText trackingCodeInput;

    private FormFieldHolder validCallBack;

    public LogisticsFormFields(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public LogisticsFormFields(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public String getLogistic() {
        return logisticInput == null ? "" : logisticInput.getText().toString().trim();
    }

    public String getTrackingCode() {
        return trackingCodeInput == null ? "" : trackingCodeInput.getText().toString().trim();
    }

    public void setInfoValidCallBack(FormFieldHolder holder) {
        this.validCallBack = holder;
        if (trackingCodeInput != null) {
            trackingCodeInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    updateValidity();
                }
            });
        }
        updateValidity();
    }

    public void updateValidity() {
        if (validCallBack instanceof ViewWrapper) {
            ((ViewWrapper) validCallBack).view.setEnabled(getTrackingCode().length() > 0);
        }
    }
}
