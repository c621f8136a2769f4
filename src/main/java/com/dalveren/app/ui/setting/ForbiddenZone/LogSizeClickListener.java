/*
 * Dialog handler that starts a log fill. It hides the keyboard, shows progress and dismisses the
 * dialog, then turns the entered megabytes into a byte limit. If a logger exists it runs
 * LogFillRunnable in the background with that limit; otherwise it shows a toast.
 */
package com.dalveren.app.ui.setting.ForbiddenZone;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dalveren.app.apm.network.tcp.AppUtils;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.tracking.splogger.helper.SploggerHelper;
import com.dalveren.app.ui.setting.ForbiddenZone.view.ForbiddenZoneView;

public final class LogSizeClickListener implements DialogInterface.OnClickListener {
    public final LinearLayout container;
    public final EditText input;
    public final ForbiddenZonePresenter host;

    public LogSizeClickListener(ForbiddenZonePresenter presenter, LinearLayout linearLayout, EditText editText) {
        this.host = presenter;
        this.container = linearLayout;
        this.input = editText;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ForbiddenZonePresenter forbiddenZonePresenter = this.host;
        LinearLayout linearLayout = this.container;
        EditText editText = this.input;
        AppUtils.hideKeyboard(linearLayout);
        ((ForbiddenZoneView) forbiddenZonePresenter.data).progress.showWithMessage(null);
        dialog.dismiss();
        String input = editText.getText().toString();
        if (input.trim().length() == 0) {
            input = "15";
        }
        // Size in megabytes; empty or zero input falls back to 15
        long sizeLimit = Long.parseLong(Long.parseLong(input) != 0L ? input : "15") * 1024 * 1024;
        if (SploggerHelper.INSTANCE.getLogger() != null) {
            org.androidannotations.api.BackgroundExecutor.execute(new LogFillRunnable(forbiddenZonePresenter, sizeLimit), 0);
        } else {
            ToastManager.instance.showIconToast("Logger has not been enabled.", null);
        }
    }
}
