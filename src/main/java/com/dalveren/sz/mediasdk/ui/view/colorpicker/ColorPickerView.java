/*
 * A paged colour picker that splits the palette into pages of nine swatches, hosts them in a
 * ViewPager and tracks which page holds the selection. The constructor builds every ColorPage up
 * front. setPagerIndicator then attaches the adapter and keeps a page indicator in step with
 * scrolling. clearSelection and setColorItemSelect move the selection, and ColorItemClickListener
 * calls back into them on each tap. The view also stops its parent from intercepting touches so
 * horizontal swipes reach the pager.
 */
package com.dalveren.sz.mediasdk.ui.view.colorpicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.ui.viewpager.WrapContentHeightViewPager;
import com.dalveren.sz.mediasdk.widget.PageIndicatorView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ColorPickerView extends LinearLayout {

    public ColorPagerAdapter pagerAdapter;
    public WrapContentHeightViewPager viewPager;
    /**
     * Holds the same list the adapter holds; setPagerIndicator reads its size for the indicator's
     * item count.
     */
    public List<ColorPage> colorItemViews;
    public View inflatedView;
    public @Nullable
    ColorPickerCallback callback;

    public interface ColorPickerCallback {

    }

    /**
     * Page callback that reaches the picker through a WeakReference, so pages do not hold a strong
     * reference back to it.
     */
    public static class WeakColorPickerViewCallback implements ColorPage.ColorPageCallback {

        public final WeakReference<ColorPickerView> viewRef;

        public WeakColorPickerViewCallback(ColorPickerView view) {
            viewRef = new WeakReference<>(view);
        }
    }


    /**
     * Serves pages that were built in advance instead of creating new ones. Each page object is
     * its own key, so isViewFromObject compares by identity.
     */
    public static class ColorPagerAdapter extends PagerAdapter {

        public final List<ColorPage> colorItemViews;

        public ColorPagerAdapter(List<ColorPage> data) {
            colorItemViews = data;
        }

        @Override
        public int getCount() {
            return colorItemViews == null ? 0 : colorItemViews.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view. The ColorPage stays in the list and is added back by
            // instantiateItem when the pager returns to it.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ColorPage page = colorItemViews.get(position);

            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            // Padding is asymmetric: 8dp on the left and 20dp on the right.
            int paddingLeft = MediaUtils.dpToPxFloat(container.getContext(), 8.0F);
            int paddingRight = MediaUtils.dpToPxFloat(container.getContext(), 20.0F);
            page.setPadding(paddingLeft, 0, paddingRight, 0);
            container.addView(page, layoutParams);
            return page;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return object == view;
        }

    }

    public ColorPickerView(Context context) {
        super(context, null, 0);

        inflatedView = LayoutInflater.from(getContext()).inflate(R.layout.media_sdk_view_color_picker, this, true);
        viewPager = inflatedView.findViewById(R.id.vp_color_picker);

        List<ColorPage> items = new ArrayList<>();
        final int length = ColorPalette.colorIds.length;
        // Ceiling division: 27 entries give 27 / 9 = 3 pages with no remainder, while 28 entries
        // would give 3 + 1 = 4 pages.
        int pageCount = length / 9 + (length % 9 == 0 ? 0 : 1);
        for (int i = 0; i < pageCount; i++) {
            ColorPage page = new ColorPage(getContext());
            int[] temp = new int[9];
            // The last page copies only the remainder. With 28 entries, page 3 copies 28 - 27 = 1
            // value, and the rest of temp stays zero.
            int copSize = i * 9 + 9 > length ? length - i * 9 : 9;
            System.arraycopy(ColorPalette.colorIds, i * 9, temp, 0, copSize);

            for (int j = 0; j < 9; j++) {
                int t = temp[j];
                // The zeros left in temp by a short copy end the page, so a partial page gets
                // fewer swatches.
                if (t == 0) {
                    break;
                }
                ColorItemView itemView = new ColorItemView(page.getContext());
                itemView.setColorId(com.ixtefen.android.appkit.tools.AppKitTools.getColor(t));
                // The page index i travels with each swatch so ColorItemClickListener can find
                // this page in the adapter list. Weight 1 lets the swatches share the row width
                // equally.
                itemView.setColorPickerItemCallback(page.new ColorPageItemCallback(page, i));
                LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                layoutParams.weight = 1.0F;
                page.addView(itemView, layoutParams);
            }
            page.setColorPickerViewCallback(new WeakColorPickerViewCallback(this));
            items.add(page);
        }
        this.colorItemViews = items;
        pagerAdapter = new ColorPagerAdapter(items);
    }

    /**
     * Finds the first page whose selected flag is set, clears that flag and deselects all of its
     * children. Pages after it are not examined, and nothing changes when no page is selected or
     * the adapter is null.
     */
    public final void clearSelection() {
        if (null == pagerAdapter) {
            return;
        }

        List<ColorPage> pages = this.pagerAdapter.colorItemViews;
        int currentPage = -1;
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i).selected) {
                currentPage = i;
                break;
            }
        }

        if (currentPage == -1) {
            return;
        }
        ColorPage viewGroup = pages.get(currentPage);
        viewGroup.setItemSelected(false);
        int count = viewGroup.getChildCount();
        for (int index = 0; index < count; index++) {
            viewGroup.getChildAt(index).setSelected(false);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Asks the parent and its ancestors not to intercept this gesture, so a scrolling
        // container does not take the horizontal swipes the ViewPager needs.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    public int getCurrentPageIndex() {
        return this.viewPager.getCurrentItem();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // consume every touch event except move events
        return event.getAction() != MotionEvent.ACTION_MOVE;
    }

    /**
     * Selection is cleared first, so an unknown colour leaves nothing selected. The search
     * compares resolved colours, not the raw palette values.
     */
    public void setColorItemSelect(int colorId) {
        this.clearSelection();
        final int length = ColorPalette.colorIds.length;
        int index = -1;
        for (int i = 0; i < length; i++) {
            if (colorId == com.ixtefen.android.appkit.tools.AppKitTools.getColor(ColorPalette.colorIds[i])) {
                index = i;
                break;
            }
        }

        if (-1 == index) {
            return;
        }

        // Nine swatches per page, so for example palette index 20 lands on page 20 / 9 = 2.
        int currentPage = index / 9;

        if (null == pagerAdapter) {
            return;
        }

        viewPager.setCurrentItem(currentPage);
        ColorPage viewGroup = pagerAdapter.colorItemViews.get(currentPage);
        viewGroup.setItemSelected(true);
        viewGroup.setSelectColor(colorId);
    }

    public void setColorPickerCallback(@Nullable ColorPickerCallback callback) {
        this.callback = callback;
    }

    /**
     * The pager adapter is attached here, so pages appear in the pager only after this is called
     * with a non-null indicator.
     */
    public void setPagerIndicator(final PageIndicatorView indicator) {
        if (indicator == null) return;
        indicator.setItemCount(colorItemViews.size());
        indicator.setPadding(MediaUtils.dpToPxFloat(getContext(), 8.0F));
        indicator.setRadius(MediaUtils.dpToPxFloat(getContext(), 3.0F));
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The position and fractional offset are copied straight onto the indicator, and a
                // layout pass is requested so it can reflect them while the swipe is in progress.
                indicator.currentPosition = position;
                indicator.positionOffset = positionOffset;
                indicator.requestLayout();
            }


        });
    }
}
