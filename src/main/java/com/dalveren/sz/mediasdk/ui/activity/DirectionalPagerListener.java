/*
 * Pager listener bound to an SSZMediaActivity; it only stores the activity and overrides no
 * callback methods here.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import com.dalveren.sz.mediasdk.ui.viewpager.DirectionalViewPager;

public class DirectionalPagerListener implements DirectionalViewPager.PagerListener {
    public final SSZMediaActivity activity;

    public DirectionalPagerListener(final SSZMediaActivity activity) {
        this.activity = activity;
    }

}
