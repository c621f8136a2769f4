/*
 * Handles the save button of a dialog that edits three apt log settings: split size, clean time
 * and upload cool-down. Each input that is blank or zero keeps the value stored now, and every
 * other field is copied from the current AptLogConfig into a new one. The new config goes into a
 * fresh map under the single key "default", and that map replaces the aptLog field of the stored
 * SettingConfig by reflection. The config is then written back and the store cache is invalidated.
 * Failures during that save are printed and swallowed, and the dialog is dismissed afterwards.
 */
package com.dalveren.app.ui.setting.ForbiddenZone;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dalveren.app.apm.network.tcp.AppUtils;
import com.dalveren.app.data.store.setting.AptLogConfig;
import com.dalveren.app.data.store.setting.SettingConfig;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class AptLogConfigSaveListener implements DialogInterface.OnClickListener {
    public final EditText cleanTimeInput;
    public final LinearLayout container;
    /**
     * Current config: its values are the fallbacks for blank or zero inputs and the source of
     * every field this dialog does not edit.
     */
    public final AptLogConfig dataStore;
    public final EditText fileSplitSizeInput;
    public final ForbiddenZonePresenter host;
    public final EditText uploadCoolDownInput;

    public AptLogConfigSaveListener(ForbiddenZonePresenter forbiddenZonePresenter, LinearLayout linearLayout, EditText fileSplitSizeEditText, EditText cleanTimeEditText, EditText uploadCoolDownEditText, AptLogConfig aptLogConfig) {
        this.host = forbiddenZonePresenter;
        this.container = linearLayout;
        this.fileSplitSizeInput = fileSplitSizeEditText;
        this.cleanTimeInput = cleanTimeEditText;
        this.uploadCoolDownInput = uploadCoolDownEditText;
        this.dataStore = aptLogConfig;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppUtils.hideKeyboard(this.container);
        String fileSplitSizeInputText = this.fileSplitSizeInput.getText().toString();
        String cleanTimeInputText = this.cleanTimeInput.getText().toString();
        String uploadCoolDownInputText = this.uploadCoolDownInput.getText().toString();
        long fileSplitSizeThreshold = this.dataStore.getFileSplitSizeThreshold();
        long fileCleanTimeThreshold = this.dataStore.getFileCleanTimeThreshold();
        long fileUploadCoolDownTime = this.dataStore.getFileUploadCoolDownTime();
        // Blank or 0 keeps the stored threshold, so "0" leaves getFileSplitSizeThreshold() in
        // place while "512" becomes 512. The trim check only catches blank text: anything that is
        // not a plain long, including digits with surrounding spaces, makes parseLong throw
        // NumberFormatException before the try, and the dialog is then not dismissed.
        if (fileSplitSizeInputText.trim().length() != 0 && Long.parseLong(fileSplitSizeInputText) != 0) {
            fileSplitSizeThreshold = Long.parseLong(fileSplitSizeInputText);
        }
        if (cleanTimeInputText.trim().length() != 0 && Long.parseLong(cleanTimeInputText) != 0) {
            fileCleanTimeThreshold = Long.parseLong(cleanTimeInputText);
        }
        if (uploadCoolDownInputText.trim().length() != 0 && Long.parseLong(uploadCoolDownInputText) != 0) {
            fileUploadCoolDownTime = Long.parseLong(uploadCoolDownInputText);
        }
        // Only the split size, clean time and upload cool-down can differ from dataStore; the
        // enabled flag, split time, single-event size and both total-size thresholds are passed
        // through unchanged.
        AptLogConfig config = new AptLogConfig(this.dataStore.isEnabled(), fileSplitSizeThreshold, fileCleanTimeThreshold, this.dataStore.getFileSplitTimeThreshold(), fileUploadCoolDownTime, this.dataStore.getMaxSizeForSingleEvent(), this.dataStore.getTotalLogSizeThreshold(), this.dataStore.getTotalLogSizeThresholdWithCompression());
        try {
            Map<String, AptLogConfig> newAptConfigs = new HashMap<>();
            newAptConfigs.put("default", config);
            // The cast assumes forbiddenZoneConfig holds a SettingConfig; a ClassCastException
            // here is caught below.
            SettingConfig oldSettingConfig = (SettingConfig) this.host.settingConfigStore.forbiddenZoneConfig.get();
            // Replace the apt log map of the stored config and save it back
            Field aptLogField = oldSettingConfig.getClass().getDeclaredField("aptLog");
            aptLogField.set(oldSettingConfig, newAptConfigs);
            this.host.settingConfigStore.forbiddenZoneConfig.set(oldSettingConfig);
            // Runs after the set, so the cache is cleared only once the new config has been
            // stored.
            this.host.settingConfigStore.invalidateCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached whether or not the save succeeded, because save exceptions are caught above.
        dialog.dismiss();
    }
}
