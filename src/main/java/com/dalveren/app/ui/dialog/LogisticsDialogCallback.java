/*
 * Handles the logistics form dialog's buttons: b and d both validate the two inputs, submit
 * logistic and tracking code to the target and dismiss, while c only dismisses. A null target
 * makes every button simply dismiss. The target must also be a LogisticsSubmitCallback, because
 * each submit casts it.
 */
package com.dalveren.app.ui.dialog;

import android.text.TextUtils;

import com.dalveren.app.ui.order.LogisticsSubmitCallback;
import com.dalveren.materialdialogs.MaterialDialog;

public class LogisticsDialogCallback extends MaterialDialog.ButtonCallback {

    public final LogisticsTarget target;
    public final LogisticsFormFields logisticsFields;

    public LogisticsDialogCallback(
            LogisticsTarget target,
            LogisticsFormFields logisticsFields) {
        this.target = target;
        this.logisticsFields = logisticsFields;
    }

    @Override
    public void b(MaterialDialog dialog) {
        if (target != null) {
            // A failed check returns without dismissing, so the dialog stays open; the tracking
            // check is skipped once the logistic check fails. The tracking code is submitted
            // unchanged.
            if (!logisticsFields.logisticInput.validate() || !logisticsFields.trackingCodeInput.validate()) {
                return;
            }
            String logistic = logisticsFields.getLogistic();
            String trackingCode = logisticsFields.getTrackingCode();

            // an empty logistic is sent as "-"
            if (TextUtils.isEmpty(logistic)) {
                logistic = "-";
            }
            ((LogisticsSubmitCallback) target).submit(logistic, trackingCode);
            dialog.dismiss();
        } else {
            dialog.dismiss();
        }
    }

    @Override
    public void c(MaterialDialog dialog) {
        // c dismisses whether or not a target exists, and nothing is submitted.
        if (target != null) {
            LogisticsSubmitCallback callback = (LogisticsSubmitCallback) target;
        }
        dialog.dismiss();
    }

    @Override
    public void d(MaterialDialog dialog) {
        if (target != null) {
            // The same steps as b, so the two buttons submit identically.
            if (!logisticsFields.logisticInput.validate() || !logisticsFields.trackingCodeInput.validate()) {
                return;
            }
            String logistic = logisticsFields.getLogistic();
            String trackingCode = logisticsFields.getTrackingCode();

            // an empty logistic is sent as "-"
            if (TextUtils.isEmpty(logistic)) {
                logistic = "-";
            }
            ((LogisticsSubmitCallback) target).submit(logistic, trackingCode);
            dialog.dismiss();
        } else {
            dialog.dismiss();
        }
    }
}
