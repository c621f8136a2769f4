/*
 * Hosts a ViewPager of banners with a page indicator and optional timed rotation. The pager,
 * indicator and adapter fields are set from outside and must be in place before setBannerData or a
 * rotation tick runs. setBannerData swaps the adapter's list and updates the indicator. The
 * adapter reports an effectively endless count for several banners and maps positions back with a
 * modulo. A Timer started on attach or by setAutoRotate fires AutoRotateTask, and it is cancelled
 * on detach.
 */
package com.dalveren.app.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalveren.app.data.viewmodel.BannerData;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BannerPagerView extends FrameLayout {

    public ViewPager pager;

    public Timer timer;
    public com.ixtefen.android.appkit.ui.view.PageIndicatorView indicator;
    public BannerPagerAdapter pagerAdapter;

    public boolean autoRotate = false;

    public BannerPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (timer != null) {
            timer.cancel();
        }

        if (autoRotate) {
            timer = new Timer();
            // The first tick comes after 1.5 s, then one every 5 s; the cancel above stops the
            // timer held in the field so two do not run at once.
            timer.schedule(new AutoRotateTask(), 1500, 5000);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void setAutoRotate(boolean autoRotate) {
        this.autoRotate = autoRotate;
        // Turning rotation off stops and drops a running timer.
        if (autoRotate) {
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            timer.schedule(new AutoRotateTask(), 1500, 5000);
        } else if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void setBannerData(List<BannerData> data) {
        pagerAdapter.banners = data;
        pagerAdapter.notifyDataSetChanged();
        // Zero or one banner hides the indicator, but INVISIBLE still keeps its space in the
        // layout.
        if (data.size() <= 1) {
            indicator.setVisibility(View.INVISIBLE);
        } else {
            indicator.setVisibility(View.VISIBLE);
        }
        indicator.setPageCount(data.size());
    }

    public class AutoRotateTask extends TimerTask {
        public int lastPosition = 0;
        @Override
        public void run() {
            // A TimerTask runs on the timer's background thread, so the page change is posted to
            // the pager's UI thread.
            pager.post(new Runnable(){
                @Override
                public void run(){
                    int position = pager.getCurrentItem();
                    // The pager only advances when nobody has moved it since the last tick: from 0
                    // it goes to 1, then 2. If the user swipes to 5, the next tick just records 5
                    // and the one after that moves to 6.
                    if(position == lastPosition) {
                        lastPosition++;
                        outerView().pager.setCurrentItem(lastPosition);
                    } else {
                        lastPosition = position;
                    }
                }
            });
        }

        final BannerPagerView outerView() {
            return BannerPagerView.this;
        }
    }

    public static class BannerPagerAdapter extends PagerAdapter {
        public List<BannerData> banners = new ArrayList<>();

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        // Endless paging when there is more than one banner
        @Override
        public int getCount() {
            if (banners.size() > 1) {
                return Integer.MAX_VALUE;
            } else {
                return banners.size();
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Maps the large virtual position back into the list; for example, position 7 with 3
            // banners gives 7 % 3 = 1.
            position = position % banners.size();
            BannerItemView v = new BannerItemView(container.getContext());
            v.bind(banners.get(position));
            container.addView(v);
            return v;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged drop and rebuild every page, so new banner
            // data shows at once.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
