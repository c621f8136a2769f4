/*
 * A font picker list that extends ConfirmDialogView, so its context must also provide the
 * SettingComponent. onFinishInflate inflates the list layout once and fires the notifier
 * registered in the constructor. onViewChanged then makes every font row that is present show a
 * preview. showDemo keeps at most one preview per parent: it removes the earlier preview, builds a
 * new FontDemoView styled like the tapped row, and removes it again on confirm or cancel.
 */
package com.dalveren.app.ui.setting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The superclass constructor runs the SettingComponent injection before this class registers its
 * notifier.
 */
public final class FontListView extends ConfirmDialogView implements HasViews, OnViewChangedListener {
    public boolean inflated = false;
    public final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public FontListView(Context context) {
        super(context);
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    @Override
    public void onFinishInflate() {
        // FontSelectionBaseActivity calls this by hand, and the flag keeps a later framework call
        // from inflating a second time.
        if (!this.inflated) {
            this.inflated = true;
            LinearLayout.inflate(getContext(), R.layout.simple_list_layout, this);
            this.notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Six fixed row ids are looked up; any that are missing come back null and are skipped
        // below.
        TextView textView = (TextView) hasViews.internalFindViewById(R.id.font_itc);
        TextView textView2 = (TextView) hasViews.internalFindViewById(R.id.font_majalla);
        TextView textView3 = (TextView) hasViews.internalFindViewById(R.id.font_padauk);
        TextView textView4 = (TextView) hasViews.internalFindViewById(R.id.font_one);
        TextView textView5 = (TextView) hasViews.internalFindViewById(R.id.font_two);
        TextView textView6 = (TextView) hasViews.internalFindViewById(R.id.font_three);
        // A tap on a font row shows that font's preview below the list.
        for (final TextView fontView : new TextView[]{textView, textView2, textView3, textView4, textView5, textView6}) {
            if (fontView != null) {
                fontView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDemo(fontView);
                    }
                });
            }
        }
    }

    /** The preview shown, or null: the demo text in the picked row's font, until confirmed or cancelled. */
    public FontDemoView demoView;

    /**
     * The preview is added to the tapped row's own parent, so the earlier preview is only removed
     * when it has that same parent.
     */
    public void showDemo(TextView fontView) {
        final ViewGroup list = (ViewGroup) fontView.getParent();
        list.removeView(demoView);
        final FontDemoView demo = new FontDemoView(getContext());
        // A FontDemoView built in code must be inflated by hand, or fontDemo stays null and the
        // next line fails.
        demo.onFinishInflate();
        demo.fontDemo.setText(fontView.getText());
        demo.fontDemo.setTypeface(fontView.getTypeface());
        // Confirm and cancel have the same effect: both remove the preview and clear demoView.
        demo.listener = new FontDemoBaseView.Listener() {
            @Override
            public void onConfirm() {
                list.removeView(demo);
                demoView = null;
            }

            @Override
            public void onCancel() {
                onConfirm();
            }
        };
        // The field is set before the view is added, so the next tap can remove this preview.
        demoView = demo;
        list.addView(demo);
    }
}
