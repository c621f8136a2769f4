package com.dalveren.app.ui.setting.cell;

import android.content.Context;

/**
 * The check row built in code: its children exist from the constructor, so onFinishInflate has
 * nothing more to inflate.
 */
public final class SettingCheckItemView_ extends SettingCheckItemView {

    public SettingCheckItemView_(Context context) {
        super(context);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }
}
