/*
 * Builds the language list in code. The constructor registers this view as a listener on its own
 * notifier, and onFinishInflate inflates the layout once and fires that listener. onViewChanged
 * then wires up the presenter and adds one checkable row per language that has a label resource.
 * Each row is tagged with its label resource id, and a row starts checked when its language tag
 * equals the stored language.
 */
package com.dalveren.app.ui.setting.language;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.helper.LanguageUtilsKt;
import com.dalveren.app.ui.setting.cell.SettingCheckItemView_;
import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.ArrayList;

@Deprecated
public final class LanguageSettingInflatedView extends LanguageSettingView implements HasViews, OnViewChangedListener {
    /**
     * Guards inflation so that repeated onFinishInflate calls add the layout only once; the
     * parent's onFinishInflate still runs every time.
     */
    public boolean inflated = false;
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    @Override
    public void onFinishInflate() {
        if (!this.inflated) {
            this.inflated = true;
            LinearLayout.inflate(getContext(), R.layout.language_settings_layout, this);
            this.viewInjector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public LanguageSettingInflatedView(Context context) {
        super(context);
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        // Pixel height of each language row, read from the dp48 dimension.
        this.itemHeight = getContext().getResources().getDimensionPixelSize(R.dimen.dp48);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.activity.register(this.presenter);
        this.presenter.data = this;
        // On LanguageSettingPresenter, onStop registers its event handler, so the presenter starts
        // listening here.
        this.presenter.onStop();
        String currentLanguage = this.userStore.getLanguage();
        ArrayList labelResIds = new ArrayList();
        for (String language : this.configStore.getSupportedLanguage()) {
            // Languages without a label resource (id 0) are skipped; for example, a configured
            // list [a, b] where only a has a label yields a single id.
            if (LanguageUtilsKt.getLanguageLabelRes(language) != 0) {
                labelResIds.add(Integer.valueOf(LanguageUtilsKt.getLanguageLabelRes(language)));
            }
        }
        // Without a configured list, fall back to the full language list.
        if (labelResIds.isEmpty()) {
            Iterable<String> languages = LanguageUtilsKt.supportedLanguages;
            // Capacity hint: the collection's size when it is a Collection, otherwise 10. Zero ids
            // are kept here and dropped by the row loop below.
            ArrayList fallbackResIds = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(languages, 10));
            for (String language : languages) {
                fallbackResIds.add(Integer.valueOf(LanguageUtilsKt.getLanguageLabelRes(language)));
            }
            labelResIds = fallbackResIds;
        }
        for (Object labelResId : labelResIds) {
            int intValue = ((Number) labelResId).intValue();
            if (intValue != 0) {
                String label = AppKitTools.getString(intValue);
                SettingCheckItemView_ item = new SettingCheckItemView_(getContext());
                item.onFinishInflate();
                item.checkView.setVisibility(0);
                item.setText(label);
                item.setOnClickListener(this);
                item.setTag(Integer.valueOf(intValue));
                // Compares the language tag mapped from the row's label id with the stored
                // language; each matching row starts checked.
                if (LanguageUtilsKt.getLanguageTag(intValue).equals(currentLanguage)) {
                    item.setChecked(true);
                }
                this.cellItems.add(item);
                // -1 is MATCH_PARENT, so each row spans the full width at itemHeight pixels.
                addView(item, new LinearLayout.LayoutParams(-1, this.itemHeight));
            }
        }
    }
}
