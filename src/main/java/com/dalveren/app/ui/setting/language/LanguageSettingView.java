/*
 * Vertical list view for the language choice. Its fields are injected from the SettingComponent
 * its context provides. A click makes the clicked row the only checked one in cellItems and
 * records that row's tag in selectedIndex.
 */
package com.dalveren.app.ui.setting.language;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.setting.SettingComponent;
import com.dalveren.app.ui.setting.cell.SettingCheckItemView;
import com.dalveren.app.util.ActivityScope;
import com.dalveren.app.util.ValueProvider;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class LanguageSettingView extends LinearLayout implements View.OnClickListener {
    public ActivityScope activity;
    public SettingConfigStore configStore;
    public List<SettingCheckItemView> cellItems;
    public Activity hostActivity;
    public int itemHeight;
    public LoadingOverlay progressDialog;
    public LanguageSettingPresenter presenter;
    /**
     * Stays -1 until a row is clicked; after that it holds the clicked row's Integer tag, which
     * the inflated view sets to a label resource id.
     */
    public int selectedIndex = -1;
    public DeviceStore userStore;

    public LanguageSettingView(Context context) {
        super(context);
        ((SettingComponent) ((ValueProvider) context).get()).injectLanguageSettingView(this);
        setOrientation(1);
        this.cellItems = new ArrayList<>();
    }

    @Override
    public void onClick(View view) {
        SettingCheckItemView clickedItem = (SettingCheckItemView) view;
        this.selectedIndex = ((Integer) view.getTag()).intValue();
        for (SettingCheckItemView item : this.cellItems) {
            item.setChecked(false);
        }
        clickedItem.setChecked(true);
    }
}
