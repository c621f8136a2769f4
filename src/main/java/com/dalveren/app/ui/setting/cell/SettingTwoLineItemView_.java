package com.dalveren.app.ui.setting.cell;

import android.content.Context;

/**
 * The two-line settings row built in code: a SettingCellView, whose children exist from its
 * constructor, so onFinishInflate has nothing more to inflate.
 */
public final class SettingTwoLineItemView_ extends SettingCellView {

    public SettingTwoLineItemView_(Context context) {
        super(context);
    }

    public static SettingTwoLineItemView_ build(Context context) {
        SettingTwoLineItemView_ instance = new SettingTwoLineItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }
}
