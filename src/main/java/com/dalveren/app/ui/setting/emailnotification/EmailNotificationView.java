package com.dalveren.app.ui.setting.emailnotification;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.dalveren.app.data.store.NotificationCategory;
import com.dalveren.app.data.store.RegionConfig;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.setting.SettingComponent;
import com.dalveren.app.ui.setting.cell.SettingCellView;
import com.dalveren.app.util.ActivityScope;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.ar.R;

import java.util.EnumMap;
import java.util.Map;

/**
 * One switch per email notification category. When the all-emails switch is off, the other
 * categories are hidden.
 */
public class EmailNotificationView extends LinearLayout {
    public EmailNotificationPresenter presenter;
    public ActivityScope scope;
    public LoadingOverlay loadingOverlay;
    public RegionConfig regionConfig;
    public final Map<NotificationCategory, SettingCellView> toggles = new EnumMap<>(NotificationCategory.class);
    /** Set while the switches are filled from the store, so that filling them sends nothing. */
    public boolean binding = false;

    public EmailNotificationView(Context context) {
        super(context);
        ((SettingComponent) ((ValueProvider) context).get()).injectEmailNotificationView(this);
        setOrientation(VERTICAL);
        int[] titles = {R.string.sp_email_notifications, R.string.sp_email_order_updates, R.string.sp_email_seller_info,
                R.string.sp_email_newsletter, R.string.sp_email_personalised_content};
        NotificationCategory[] categories = NotificationCategory.values();
        for (int i = 0; i < categories.length; i++) {
            final NotificationCategory category = categories[i];
            SettingCellView cell = new SettingCellView(context);
            cell.setTextPrimary(context.getString(titles[i]));
            // A tap on the row flips the switch (SettingCellView.performClick).
            cell.setClickable(true);
            cell.getSwitchView().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    if (!binding) {
                        presenter.setEnabled(category, checked);
                    }
                }
            });
            this.toggles.put(category, cell);
            addView(cell);
        }
        this.presenter.data = this;
    }

    public void showSettings(EmailNotificationPresenter presenter) {
        this.binding = true;
        boolean allOn = presenter.isEnabled(NotificationCategory.EMAIL_NOTIFICATIONS);
        for (Map.Entry<NotificationCategory, SettingCellView> entry : this.toggles.entrySet()) {
            entry.getValue().setChecked(presenter.isEnabled(entry.getKey()));
            if (entry.getKey() != NotificationCategory.EMAIL_NOTIFICATIONS) {
                entry.getValue().setVisibility(allOn ? VISIBLE : GONE);
            }
        }
        this.binding = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.presenter.onStart();
    }

    @Override
    protected void onDetachedFromWindow() {
        this.presenter.onStop();
        super.onDetachedFromWindow();
    }
}
