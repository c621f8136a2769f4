/*
 * Binds TutorialItemView to tutorial_item_layout using the same notifier pattern as the other
 * tutorial views. The constructor registers this view on its own notifier. onFinishInflate
 * inflates the layout once and fires that notifier. onViewChanged then looks up the image and
 * button, routes button clicks to onNextClicked, and gives the button the start label in all caps
 * while hiding it.
 */
package com.dalveren.app.ui.tutorial;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TutorialItemViewImpl extends TutorialItemView
        implements HasViews, OnViewChangedListener {

    public boolean alreadyInflated_ = false;

    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TutorialItemViewImpl(Context context) {
        super(context);
        init_();
    }


    private void init_() {
        // The notifier is swapped in only so the static register call attaches to this instance,
        // then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);

    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // Guarded so a second call does not inflate the layout twice.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            RelativeLayout.inflate(getContext(), R.layout.tutorial_item_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The image is found with an id from the com.facebook.R class, so the layout must use that
        // id.
        image = (ImageView) hasViews.internalFindViewById(com.facebook.R.id.image);
        button = (Button) hasViews.internalFindViewById(R.id.btn);

        {
            View view = button;
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TutorialItemViewImpl.this.onNextClicked();
                    }

                });
            }
        }
        // The start button begins hidden and stays hidden until other code changes its visibility.
        button.setText(R.string.sp_label_start);
        button.setAllCaps(true);
        button.setVisibility(View.GONE);
    }

}
