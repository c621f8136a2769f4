/*
 * Reacts to page selection in the activity's pager. It stores the selected index in the activity's
 * pageType, then runs tracking for page 0 or page 1. For page 0 it reports the main page
 * fragment's create page and the take fragment's page view again, then starts page timing tagged
 * "video_create_page". For page 1 it hides a showing toast at once, reports an exit on the
 * new-media fragment, and starts timing tagged "video_library_page" with "video_create_page" as
 * the previous tag. The scroll callbacks are left empty.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dalveren.sz.mediasdk.ui.fragment.SSZMediaTakeFragment;
import com.dalveren.sz.mediasdk.util.track.TimeStatisticsRecorder;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;
import com.dalveren.sz.mediasdk.widget.toast.SSZMediaToastView;

public class ActivityPageChangeListener implements ViewPager.OnPageChangeListener {
    public final SSZMediaActivity activity;

    public ActivityPageChangeListener(final SSZMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(final int i, final float v, final int i1) {

    }

    @Override
    public void onPageSelected(final int i) {
        // Written before both branches, so activity.pageType in the second branch always equals i
        // here.
        activity.pageType = i;
        if (i == 0) {
            if (activity.mainPageFragment != null) {
                activity.mainPageFragment.trackCreatePage(false);
                // Pairs the job id from the fragment's global config with the fragment's current
                // mode.
                activity.mainPageFragment.pageTracker.recordStringPair(
                        activity.mainPageFragment.globalConfig.getJobId(),
                        activity.mainPageFragment.currentMode
                );
                SSZMediaTakeFragment takeFragment = activity.mainPageFragment.takeFragment;
                if (takeFragment != null) {
                    takeFragment.trackPageView(false);
                }
                String pageName = activity.getPageName();
                if (!TextUtils.isEmpty(pageName)) {
                    // Timing is skipped when the activity has no page name; the previous-page tag
                    // is derived from the page name and the activity's subPageName.
                    TimeStatisticsRecorder.Holder.INSTANCE.startPageTime(
                        pageName,
                        "video_create_page",
                        TrackPageUtils.getPrePageTag(pageName, activity.subPageName)
                    );
                }
            }
        }
        if (activity.pageType == 1 && activity.newMediaFragment != null) {
            // hide the toast at once, without waiting for its animation
            SSZMediaToastView toastView = activity.toastView;
            // Only a toast in state 1 is hidden; cancelling the animator and removing the pending
            // hide runnable keeps either from acting on the view after it is set GONE.
            if (toastView.state == 1) {
                ObjectAnimator animator = toastView.animator;
                if (animator != null) {
                    animator.cancel();
                }
                toastView.removeCallbacks(toastView.hideRunnable);
                toastView.setVisibility(View.GONE);
            }
            activity.newMediaFragment.trackPageExit(false);
            String pageName = activity.getPageName();
            if (!TextUtils.isEmpty(pageName)) {
                TimeStatisticsRecorder.Holder.INSTANCE.startPageTime(
                    pageName,
                    "video_library_page",
                    "video_create_page"
                );
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(final int i) {

    }
}
