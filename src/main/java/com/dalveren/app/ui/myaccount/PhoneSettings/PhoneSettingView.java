/*
 * Base view for the phone settings row. Its constructor injects the presenter, navigation,
 * tracking and user fields from a component the hosting context supplies. updatePhoneText writes
 * the normalized number into the cell.
 */
package com.dalveren.app.ui.myaccount.PhoneSettings;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.dalveren.app.tracking.trackingv3.BiTracker;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.setting.cell.SettingCellView;
import com.dalveren.app.util.ActivityScope;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PhoneNumberHelper;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.navigator.ActivityNavigatorHandler;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

import javax.inject.Inject;

public class PhoneSettingView extends FrameLayout {

    @Inject
    public PhoneSettingPresenter presenter;

    @Inject
    public Activity activity;

    @Inject
    public ActivityScope viewBinder;

    /**
     * Not injected; it stays null until the subclass binds views after inflation.
     */
    public SettingCellView phoneSettingCell;

    @Inject
    public LoadingOverlay loadingDialogHelper;

    @Inject
    public Navigator router;

    @Inject
    public BiTracker trackingHelper;

    @Inject
    public UserInfo userInfo;

    @Inject
    public ActivityNavigatorHandler navigator;

    public PhoneSettingView(Context context) {
        super(context);

        // The context must implement ValueProvider and return a PhoneSettingsComponent, or the
        // casts throw ClassCastException. Injection finishes before any subclass constructor code
        // runs.
        PhoneSettingsComponent component = (PhoneSettingsComponent) ((ValueProvider) context).get();
        component.inject(this);
    }

    public void updatePhoneText() {
        // A null or empty phone leaves the cell's current secondary text unchanged.
        if (!TextUtils.isEmpty(userInfo.getPhone())) {
            String phone = userInfo.getPhone();
            String normalizedPhone = PhoneNumberHelper.normalizePhoneNumber(phone);
            phoneSettingCell.setTextSecondary(normalizedPhone);
        }
    }
}
