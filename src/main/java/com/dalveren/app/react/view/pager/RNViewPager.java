package com.dalveren.app.react.view.pager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager whose pages are the React children handed to it by RNViewPagerManager, one page each,
 * in their React order.
 */
public class RNViewPager extends ViewPager {

    public final List<View> pages = new ArrayList<>();

    public final PagerAdapter pageAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = pages.get(position);
            if (page.getParent() == null) {
                container.addView(page);
            }
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        /** A page that left the list is dropped; the others are kept where they are. */
        @Override
        public int getItemPosition(@NonNull Object object) {
            int index = pages.indexOf(object);
            return index < 0 ? POSITION_NONE : index;
        }
    };

    public RNViewPager(Context context) {
        super(context);
        setAdapter(pageAdapter);
    }

    public void addPage(View page, int index) {
        pages.add(index, page);
        pageAdapter.notifyDataSetChanged();
    }

    public void removePageAt(int index) {
        pages.remove(index);
        pageAdapter.notifyDataSetChanged();
    }

    public int getPageCount() {
        return pages.size();
    }

    public View getPageAt(int index) {
        return pages.get(index);
    }
}
