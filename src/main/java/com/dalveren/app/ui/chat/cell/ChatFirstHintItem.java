/*
 * Hint cell that inflates its own layout into a vertical ChatTextCell and fills the inherited
 * label, icon and spacer fields, so the inherited bind can show the message text. The constructor
 * registers this view on a private notifier. The first onFinishInflate inflates the layout and
 * notifies, which runs onViewChanged to look the views up and size the spacer.
 */
package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.ixtefen.android.appkit.tools.helper.ScreenSize;
import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatFirstHintItem extends ChatTextCell implements HasViews, OnViewChangedListener {

    public boolean alreadyInflated = false;
    public final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    public ChatFirstHintItem(Context context) {
        super(context);
        // Registers this view with its own notifier, then restores the previous one
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated) {
            alreadyInflated = true;
            LinearLayout.inflate(getContext(), R.layout.chat_first_hint_item_layout, this);
            onViewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        labelView = (TextView) hasViews.internalFindViewById(R.id.label);
        // The icon id comes from the com.facebook R class; it must match a view in the inflated
        // layout, or iconView stays null and the inherited bind throws NullPointerException.
        iconView = (ImageView) hasViews.internalFindViewById(com.facebook.R.id.icon);
        spaceView = hasViews.internalFindViewById(R.id.space_view);
        setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
        // The spacer height is the screen height minus five paddings and five spacings; with a
        // 1920 px screen, padding 32 and spacing 16 it is 1920 - 160 - 80 = 1680 px.
        int height = AppKitTools.getScreenHeight() - ScreenSize.padding * 5 -
                ScreenSize.spacing * 5;
        spaceView.setLayoutParams(
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
    }
}
