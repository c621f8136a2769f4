/*
 * Binds LanguageSelectionView to its layout through the androidannotations view-change notifier.
 * The constructor registers this view on its own notifier and loads the selected and unselected
 * text colors. onFinishInflate inflates language_init_layout once and fires the notifier, which
 * calls onViewChanged. That method looks up the option container, OK button and background image,
 * wires OK to onOkClicked and builds the options. The children exist only after onFinishInflate
 * has run, either from XML inflation or from a direct call.
 */
package com.dalveren.app.ui.tutorial;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LanguageSelectionViewImpl extends LanguageSelectionView
        implements HasViews, OnViewChangedListener {

    public boolean alreadyInflated_ = false;

    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public LanguageSelectionViewImpl(Context context) {
        super(context);
        init_();
    }


    private void init_() {
        // registerOnViewChangedListener is static, so this instance's notifier is swapped in
        // briefly to receive the registration; the previous notifier is restored at the end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        Resources resources_ = getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);

        resources_.getDimensionPixelSize(R.dimen.dp48);
        selectedTextColor = ContextCompat.getColor(getContext(), R.color.black54);
        unselectedTextColor = ContextCompat.getColor(getContext(), R.color.black12);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag makes repeated calls inflate the layout only once, so children are never
        // duplicated.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            RelativeLayout.inflate(getContext(), R.layout.language_init_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These fields must be set before setupLanguageOptions runs below, since it uses all
        // three.
        optionContainer = (LinearLayout) hasViews.internalFindViewById(R.id.language_option_container);
        okButton = (Button) hasViews.internalFindViewById(R.id.ok);
        backgroundImage = (ImageView) hasViews.internalFindViewById(R.id.background);

        {
            View view = okButton;
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LanguageSelectionViewImpl.this.onOkClicked();
                    }

                });
            }
        }
        setupLanguageOptions();
    }

}
