/*
 * Builds the intro pager. After inflating tutorial_view_layout once, setupPager fills a
 * TutorialPagerAdapter with one slide per non-zero drawable id. The ids come from the specs images
 * when present, otherwise from the slide_intro_images array. A circle page indicator is attached
 * at the bottom center. For right-to-left layouts the slides are reversed and the pager starts on
 * the last page. viewPager, adapter, specs and nextButton are fields inherited from TutorialView.
 */
package com.dalveren.app.ui.tutorial;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.ixtefen.android.appkit.tools.helper.ScreenSize;
import com.ixtefen.android.appkit.ui.view.CirclePageIndicator;
import com.dalveren.app.util.RtlUtils;
import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TutorialPagerView extends TutorialView implements HasViews, OnViewChangedListener {

    public boolean alreadyInflated_ = false;

    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TutorialPagerView(Context context, boolean flag) {
        super(context);
        // The notifier is swapped in only so the static register call attaches to this instance's
        // notifier, then restored.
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
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), R.layout.tutorial_view_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // viewPager must be assigned before setupPager runs, since setupPager attaches the adapter
        // and indicator to it.
        viewPager = (ViewPager) hasViews.internalFindViewById(R.id.viewPager);
        setupPager();
    }

    void setupPager() {
        adapter = new TutorialPagerAdapter();

        List<TutorialSlide> slides = new ArrayList<>();

        TypedArray ta = getResources().obtainTypedArray(R.array.slide_intro_images);

        // images from the specs take precedence over the bundled ones
        TypedArray img = specs != null && specs.getImages() != null ? specs.getImages() : ta;

        // Entries that resolve to id 0 are skipped, so the slide count can be lower than the array
        // length: four entries with one non-resource value give three slides.
        for (int i = 0; i < img.length(); i++) {
            int id = img.getResourceId(i, 0);
            if (id != 0) {
                TutorialSlide slide = new TutorialSlide();
                slide.image = id;

                slides.add(slide);
            }
        }

        // Both arrays are released, but when img is ta it is recycled only once, because recycling
        // a TypedArray twice throws.
        img.recycle();
        if (img != ta) {
            ta.recycle();
        }

        adapter.slides = slides;
        viewPager.setAdapter(adapter);

        nextButton = new CirclePageIndicator(getContext(), null, R.style.circle_pager_indicator);
        nextButton.setViewPager(viewPager);
        nextButton.setCurrentItem(0);
        nextButton.setRadius(ScreenSize.SIZE_ROUND_INDICATOR);
        Integer indicatorActiveColor = specs != null ? specs.getIndicatorActiveColor() : null;
        // Without a configured color the fill falls back to -1, which as an ARGB int is opaque
        // white.
        nextButton.setFillColor(indicatorActiveColor != null ? indicatorActiveColor : -1);
        nextButton.setPageColor(AppKitTools.getColor(R.color.color_intro_indicator_inactive));
        // A stroke color of 0 is fully transparent, so inactive dots have no outline.
        nextButton.setStrokeColor(0);
        nextButton.setCentered(true);
        // The adapter is registered on the indicator as the page-change listener.
        nextButton.setOnPageChangeListener(adapter);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        params.bottomMargin = ScreenSize.INDICATOR_MARGIN_BOTTOM;
        addView(nextButton, params);

        // The list is reversed in place, and the pager moves to its last index: with 3 slides it
        // shows item 2, which was the first slide.
        if (RtlUtils.isRightToLeft) {
            Collections.reverse(slides);
            adapter.slides = slides;
            viewPager.setCurrentItem(slides.size() - 1);
        }


    }
}
