/*
 * Pager callback that keeps the preview activity's current media and player state in step with the
 * visible page. When a page below the media count is selected, it resolves the media and warns if
 * its file is gone. It then pauses the player of the page held in activity.position, lets the
 * activity update, resumes the new page's player and finally stores the new position. Scroll
 * callbacks are ignored.
 */
package com.dalveren.sz.mediasdk.ui.activity.preview;

import android.database.Cursor;

import androidx.viewpager2.widget.ViewPager2;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.ui.view.preview.PreviewFragment;

import java.io.File;

public class PreviewPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final MediaPreviewBaseActivity activity;

    public PreviewPageChangeListener(MediaPreviewBaseActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
    
    @Override
    public void onPageSelected(int position) {
        // Positions at or beyond getMediaCount are ignored entirely, which leaves the current
        // media and the stored position unchanged.
        if (position < activity.getMediaCount()) {
            MediaUtils.logInfo("SSZBaseMediaPreviewActivity", String.format("onPageSelected firstCurrentPage = %s position = %s", activity.initialPosition,
                    position));
            // 按默认位置、全部媒体列表或游标确定当前媒体
            if (activity.initialPosition == position && activity.localMedia != null) {
                activity.currentMedia = activity.localMedia;
                MediaUtils.logInfo("SSZBaseMediaPreviewActivity", "set value by default position");
            } else if (!activity.getSelectedMedia().isEmpty()) {
                // The list from getSelectedMedia is indexed by pager position, so its order must
                // match the pages.
                activity.currentMedia = activity.getSelectedMedia().get(position);
                MediaUtils.logInfo("SSZBaseMediaPreviewActivity", "set value by getAllMediaSources");
            } else {
                Cursor cursor = activity.adapter.cursor;
                if (cursor != null) {
                    // The adapter's shared cursor is moved first, so that SSZLocalMedia.valueOf
                    // reads the row for this page.
                    cursor.moveToPosition(position);
                    activity.currentMedia = SSZLocalMedia.valueOf(activity.adapter.cursor);
                    MediaUtils.logInfo("SSZBaseMediaPreviewActivity", "set value by cursor");
                } else {
                    MediaUtils.logInfo("SSZBaseMediaPreviewActivity", "set value none");
                }
            }
            // A null media, or a path with no file on disk, only raises a toast; the page switch
            // still goes ahead.
            if (activity.currentMedia == null || !new File(activity.currentMedia.getPath()).exists()) {
                MediaUtils.logInfo("SSZBaseMediaPreviewActivity", "curLocalMedia is null");
                activity.showToast(AppKitTools.getString(R.string.media_sdk_toast_file_deleted));
            }
            // activity.position still holds the previous page here, so this pauses the outgoing
            // player. It must be read before the assignment at the end overwrites it.
            PreviewFragment currentFragment = activity.adapter.getFragment(activity.position);
            if (currentFragment != null) {
                if (currentFragment.player != null) {
                    currentFragment.player.onPause();
                }
            }
            activity.onPageChanged(position);
            PreviewFragment fragment = activity.adapter.getFragment(position);
            if (fragment != null) {
                if (fragment.player != null) {
                    fragment.player.onResume();
                }
            }
            activity.trackItemUnchecked(position);
            activity.position = position;
        }
    }
    
    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
