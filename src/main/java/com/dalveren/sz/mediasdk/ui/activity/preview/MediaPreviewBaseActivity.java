/*
 * A base screen for previewing local photos and videos in a swipeable pager, with a
 * selection-number badge, a "next" button that shows the selection count, and a short-lived
 * in-layout toast. onCreate reads the optional "SMediaPreview" bundle, wires the views and a
 * FragmentStateAdapter, and, when a folder was passed, starts an album loader whose cursor later
 * reaches the adapter through onMediaLoaded. Subclasses supply the media list, the selected list
 * and count, and react to clicks and page changes. Pages come from the selected list when it is
 * non-empty, otherwise from the loaded cursor, otherwise only the starting page gets the passed
 * media. Back presses and results for requests 104 and 105 set the activity result, and request
 * 105 and back also clear both lists.
 */
package com.dalveren.sz.mediasdk.ui.activity.preview;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.google.gson.JsonObject;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.MediaSdkConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;
import com.dalveren.sz.mediasdk.media.loader.AlbumLoaderCallbacks;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.NotchManager;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchInfo;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchListener;
import com.dalveren.sz.mediasdk.ui.activity.BaseActivity;
import com.dalveren.sz.mediasdk.ui.view.preview.PreviewFragment;
import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.mediasdk.util.track.TrackHelper;
import com.dalveren.sz.mediasdk.util.track.EventTracker;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class MediaPreviewBaseActivity extends BaseActivity implements
        NotchListener, AlbumLoaderCallbacks.Callback {

    public static final int NO_VALUE = 0;
    public ViewPager2 previewPager;
    public LinearLayout backLayout;
    public ImageView backButton;
    public RobotoTextView checkNumberText;
    public RobotoTextView toastText;
    public LinearLayout toastLayout;
    public RobotoTextView nextButton;
    public ImageView uncheckedIcon;
    /**
     * Used in place of a selected-list entry whenever getSelectedMedia() is empty; onCreate sets
     * it from the passed local_media.
     */
    public SSZLocalMedia currentMedia;
    /**
     * Starting page read from "default_position"; stays 0 when the bundle or the key is absent.
     */
    public int position;
    public View titleBarContainer;
    public boolean isReturningFromPause;
    /**
     * Kept so the adapter can give localMedia to this page before any cursor exists.
     */
    public int initialPosition;
    public PreviewPagerAdapter adapter;
    public SSZLocalMediaFolder localFolder;
    public SSZLocalMedia localMedia;
    public SSZMediaGlobalConfig config;
    public MusicInfo musicInfo;
    public EventTracker tracker;
    /**
     * Cleared after the first onResume, so the refresh work there runs only on later resumes.
     */
    public boolean firstResume = true;
    /**
     * Created only when a folder was passed; its loader is destroyed in onDestroy.
     */
    public AlbumLoaderCallbacks mediaLoader;
    /** Set by the next button's listener once the confirm flow has started. */
    public boolean pageSelected;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_sdk_activity_media_preview);
        initViews();
        // Every key except config is read only when present, so the other fields stay null
        // otherwise.
        Bundle carry = getIntent().getBundleExtra("SMediaPreview");
        if (carry != null) {
            config = carry.getParcelable("config");
            if (carry.containsKey("music_info")) {
                musicInfo = carry.getParcelable("music_info");
            }
            if (carry.containsKey("local_folder")) {
                localFolder = carry.getParcelable("local_folder");
            }
            if (carry.containsKey("local_media")) {
                localMedia = carry.getParcelable("local_media");
            }
        }
        // Fallback so the later calls made through config have an object to run on.
        if (config == null) {
            config = new SSZMediaGlobalConfig();
        }
        tracker = TrackHelper.tracker;
        previewPager = findViewById(R.id.vp_preview);
        backButton = findViewById(R.id.iv_back);
        backLayout = findViewById(R.id.lyt_back);
        checkNumberText = findViewById(R.id.tv_check_no);
        toastText = findViewById(R.id.tv_toast);
        toastLayout = findViewById(R.id.toast_layout);
        uncheckedIcon = findViewById(R.id.iv_unchecked);
        nextButton = findViewById(R.id.tv_next);
        titleBarContainer = findViewById(R.id.cl_title_bar_container);

        getSupportFragmentManager();
        // The adapter sizes the pager from the selected list, then the cursor, then the folder's
        // image number.
        adapter = new PreviewPagerAdapter();
        previewPager.setAdapter(adapter);
        // register the page change callback
        previewPager.registerOnPageChangeCallback(new PreviewPageChangeListener(this));


        Bundle carryBundle = getIntent().getBundleExtra("SMediaPreview");
        if (carryBundle != null) {
            position = carryBundle.getInt("default_position", 0);
            initialPosition = position;
        }
        // Passing false jumps straight to the page without a scroll animation.
        previewPager.setCurrentItem(position, false);
        // With nothing selected, tracking and the check badge use currentMedia instead of indexing
        // the selected list.
        if (getSelectedMedia().isEmpty()) {
            currentMedia = localMedia;
            MediaUtils.logInfo("SSZBaseMediaPreviewActivity", "set value by carryMedia");
        }
        // autoTrack true marks the report made for the opening page.
        trackItemChecked(true, position);
        updateNextButton();
        // Loading is asynchronous; until onMediaLoaded hands over a cursor, the page count comes
        // from the folder and pages other than initialPosition get null media.
        if (localFolder != null) {
            mediaLoader = new AlbumLoaderCallbacks();
            mediaLoader.bind(this, this);
            // Set before restart so the load uses the folder's loader type.
            mediaLoader.mediaType = localFolder.getLoaderType();
            mediaLoader.restart(localFolder);
        }

        //setting up onclick event
        backButton.setOnClickListener(new ToolbarBackClickListener(this));
        backLayout.setOnClickListener(new PreviewBackClickListener(this));
        uncheckedIcon.setOnClickListener(new SelectMediaClickListener(this));
        checkNumberText.setOnClickListener(new DeselectMediaClickListener(this));
        nextButton.setOnClickListener(new PreviewSelectListener(this));

        // The subclass hooks run last, after the pager, the loader and all click listeners are in
        // place.
        bindData();
        // Notch changes arrive in onNotchRegionChanged, which pushes the title bar down.
        NotchManager.getInstance().register(this, this);
        onCreateFinished();
    }

    public abstract void initViews();

    /** Called at the end of onCreate; subclasses may continue their setup here. */
    public void onCreateFinished() {
    }

    public abstract void bindData();
    public abstract void onMediaClick(View view, SSZLocalMedia media);

    public abstract boolean onMediaLongClick(View view);

    public abstract void onMediaCheckChanged(View view, SSZLocalMedia media);

    public abstract void onPageChanged(int index);

    public abstract List<SSZLocalMedia> getMediaList();

    public abstract List<SSZLocalMedia> getSelectedMedia();

    public abstract int getSelectedCount();

    public abstract boolean isMediaLoaded();

    /**
     * @param activityResult intent returned to the caller
     */
    public void prepareResultIntent(Intent activityResult) {
    }

    /**
     * Extra text sent with the unchecked event; the base returns an empty string.
     */
    public String getTrackExtra() {
        return "";
    }

    @Override
    public boolean tryRelease(boolean shouldRelease) {
        return true;
    }

    @Override
    public boolean isActivityReady() {
        return false;
    }

    /**
     * Picks the selected-list entry at index when that list is non-empty, otherwise currentMedia,
     * and reports nothing when the count is zero, the index is at or past the count, or the media
     * is null.
     */
    public void trackItemChecked(boolean autoTrack, int index) {

        if (getMediaCount() <= 0 || index >= getMediaCount()) {
            return;
        }
        SSZLocalMedia media;
        if (!getSelectedMedia().isEmpty()) {
            media = getSelectedMedia().get(index);
        } else {
            media = currentMedia;
        }
        if (media == null) {
            return;
        }
        // Only types starting with "image" count as photo, so "image/jpeg" gives "photo" and
        // "video/mp4" or any other type gives "video".
        String picType = media.getPictureType().startsWith("image") ? "photo" : "video";
        tracker.reportStringC(config.getJobId(), picType, autoTrack, "");
    }

    public String getMediaTypeName(SSZLocalMedia media) {
        return media.getPictureType().startsWith("image") ? "photo" : "video";
    }

    /**
     * Reports the preview event using the type of currentMedia.
     */
    public void trackPreview() {
        String picType = currentMedia.getPictureType().startsWith("image") ? "photo" : "video";
        tracker.reportTripleTextE(config.getJobId(), picType, "");
    }

    /**
     * Same lookup and bounds as trackItemChecked, but it reports the named event with
     * getTrackExtra().
     */
    public final void trackItemUnchecked(int index) {
        if (getMediaCount() <= 0 || index >= getMediaCount()) {
            return;
        }
        SSZLocalMedia media;
        if (!getSelectedMedia().isEmpty()) {
            media = getSelectedMedia().get(index);
        } else {
            media = currentMedia;
        }
        if (media == null) {
            return;
        }
        String picType = media.getPictureType().startsWith("image") ? "photo" : "video";
        tracker.reportNamedEvent(config.getJobId(), picType, getTrackExtra());
    }

    public void updateNextButton() {
        // With 3 selected, the label is the next text followed by " (3)"; with 0, it is the bare
        // label.
        int selectedCount = getSelectedCount();
        if (selectedCount > 0) {
            nextButton.setText(AppKitTools.getString(R.string.media_sdk_btn_name_next) + " (" + selectedCount + ")");
        } else {
            nextButton.setText(AppKitTools.getString(R.string.media_sdk_btn_name_next));
        }
    }

    public void showMediaLimitToast(int limit) {
        String toast;

        // The message depends on the album's media type: the photos-only flag, then the
        // videos-only flag, else the mixed text, each formatted with limit.
        if (PlayerUtils.isFlagOneOnly(config.getAlbumConfig().getMediaType())) {
            toast = AppKitTools.formatString(R.string.media_sdk_toast_upload_photoslimit, limit);
        } else if (PlayerUtils.isFlagTwoOnly(config.getAlbumConfig().getMediaType())) {
            toast = AppKitTools.formatString(R.string.media_sdk_toast_upload_videoslimit, limit);
        } else {
            toast = AppKitTools.formatString(R.string.media_sdk_toast_upload_medialimit, limit);
        }
        showToast(toast);
    }

    public void showDurationLimitToast(long min, long max) {
        // Both bounds are milliseconds turned into whole seconds by integer division, so 3500 and
        // 60000 become 3 and 60.
        String toast = AppKitTools.formatString(R.string.media_sdk_toast_video_durationlimit, min / 1000, max / 1000);
        showToast(toast);
    }

    public void showFormatError(int errorCode) {
        // Only codes 2 and 3 show a message; any other code does nothing.
        if (errorCode == 2) {
            showToast(AppKitTools.getString(R.string.media_sdk_toast_video_format));
        } else if (errorCode == 3) {
            showToast(AppKitTools.getString(R.string.media_sdk_toast_video_abnormal_format));
        }
    }

    /**
     * count of medias
     */
    public final int getMediaCount() {
        // Unlike the adapter's getItemCount, this never looks at the cursor: selected list size,
        // else folder image number, else 0.
        if (!getSelectedMedia().isEmpty()) {
            return getSelectedMedia().size();
        } else if (localFolder != null) {
            return localFolder.getImageNum();
        } else {
            return 0;
        }
    }

    /**
     * enables or disables the next button and updates its look
     *
     * @param enabled
     */
    public void setNextEnabled(boolean enabled) {
        // The enabled state, background and text color are always switched together.
        if (enabled) {
            nextButton.setEnabled(true);
            nextButton.setBackground(AppKitTools.getDrawable(R.drawable.media_sdk_next_btn_selector));
            nextButton.setTextColor(AppKitTools.getColor(R.color.white));
        } else {
            nextButton.setEnabled(false);
            nextButton.setBackground(AppKitTools.getDrawable(R.drawable.media_sdk_bg_color_gray_rect));
            nextButton.setTextColor(AppKitTools.getColor(R.color.media_sdk_black_25));
        }
    }

    public void showToast(String message) {
        toastText.setText(message);
        toastLayout.setVisibility(View.VISIBLE);
        // Removing the pending hide first makes repeated calls restart the 1.5 second window from
        // the latest message instead of hiding it early.
        toastLayout.removeCallbacks(hideToastRunnable);
        toastLayout.postDelayed(hideToastRunnable, 1500);
    }

    /**
     * Posted on toastLayout; onDestroy removes it so it cannot run after teardown.
     */
    public final Runnable hideToastRunnable = new Runnable() {
        @Override
        public void run() {
            toastLayout.setVisibility(View.GONE);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For 105, OK forwards data as this screen's result, clears both lists and finishes; any
        // other result keeps the screen open, refreshes the button and re-reports both events for
        // the current page.
        if (requestCode == 105) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK, data);
                clearSelection();
                finish();
            } else {
                updateNextButton();
                trackItemChecked(false, previewPager.getCurrentItem());
                trackItemUnchecked(previewPager.getCurrentItem());
            }
        } else if (requestCode == 104) {
            if (data != null) {
                if (resultCode == Activity.RESULT_OK
                ) {
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * clear selected files
     */
    public final void clearSelection() {
        // Both lists are emptied in place, so the subclass must return mutable lists that it owns.
        getSelectedMedia().clear();
        getMediaList().clear();
    }

    @Override
    public void onBackPressed() {
        // When the current page is at or past getMediaCount(), for example when the count is 0,
        // the screen leaves after clearing without setting a result.
        if (previewPager.getCurrentItem() >= getMediaCount()) {
            clearSelection();
            super.onBackPressed();
        } else {
            // Otherwise it returns RESULT_CANCELED carrying the media list under
            // "preview_result_selected_list", plus whatever prepareResultIntent adds.
            trackPreview();
            Intent intent = new Intent();
            // A copy is needed because clearSelection below empties getMediaList().
            ArrayList<SSZLocalMedia> listTmp = new ArrayList<>();
            if (!getMediaList().isEmpty()) {
                listTmp.addAll(getMediaList());
            }
            intent.putParcelableArrayListExtra("preview_result_selected_list", listTmp);
            prepareResultIntent(intent);
            setResult(Activity.RESULT_CANCELED, intent);
            clearSelection();
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Stops a pending toast hide from running after destruction.
        toastLayout.removeCallbacks(hideToastRunnable);
        AlbumLoaderCallbacks loader = mediaLoader;
        if (loader != null) {
            // Destroying the loader by id and dropping the callback keeps a late load from
            // reaching this activity.
            androidx.loader.app.LoaderManager loaderManager = loader.loaderManager;
            if (loaderManager != null) {
                loaderManager.destroyLoader(loader.loaderId);
            }
            loader.callback = null;
        }
        super.onDestroy();
    }

    @Override
    public void onMediaLoaded(androidx.loader.content.Loader<Cursor> loader, Cursor data) {
        // A null cursor is ignored, so the previous cursor stays in use.
        if(adapter == null || data == null){
            return;
        }
        // When nothing is selected, setting the cursor changes idOffset, so the pager drops the
        // pages built earlier and rebuilds them from the cursor.
        adapter.cursor = data;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMediaReset() {
    }

    @Override
    public void onPause() {
        if (isReturningFromPause) {
            isReturningFromPause = false;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped on the first resume because onCreate already did this work; later resumes
        // refresh the button and the badge for the current page, then call the subclass hook.
        if (!firstResume) {
            isMediaLoaded();
            updateNextButton();
            updateCheckNumber(previewPager.getCurrentItem());
            refreshAfterResume();
        }
        firstResume = false;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void refreshAfterResume() {

    }

    @Override
    public String getPageName() {
        // The page name is the job id, or an empty string when config is null.
        return config != null ? config.getJobId() : "";
    }

    @Override
    public void onNotchRegionChanged(NotchInfo info) {
        // The title bar's top margin is set to the notch height.
        MediaUtils.setTopMargin(info.notchHeight, titleBarContainer);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Registering again on each focus gain lets the notch margin be applied again.
        if (hasFocus) {
            NotchManager.getInstance().register(this, this);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Returns the index of the first entry whose non-empty path equals path, else -1; with paths
     * [a, b, b] and "b" it returns 1, and entries with empty paths never match.
     */
    public int indexOfPath(String path) {
        if (getMediaList() == null) {
            return -1;
        }
        int position = -1;
        for (int i = 0, len = getMediaList().size(); i < len; i++) {
            if (!TextUtils.isEmpty(getMediaList().get(i).getPath()) && getMediaList().get(i).getPath().equals(path)) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Builds one object per entry of getMediaList(), with "media_type" as image or video, the
     * duration, and "media_scale" from the aspect-ratio helper.
     */
    public com.google.gson.JsonArray buildMediaJsonArray() {
        com.google.gson.JsonArray jsonArray = new com.google.gson.JsonArray();
        for (SSZLocalMedia media : getMediaList()) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("media_type", media.getPictureType().startsWith("image") ? "image" : "video");
            jsonObject.addProperty("video_duration", media.getDuration());
            if (media.getPictureType().startsWith("video")) {
                // A negative rotation marks a video whose rotation is not yet known; it is read
                // from the file and stored on the media, so later calls reuse it.
                if (media.getRotation() < 0) {
                    media.setRotation(MediaSdkConfig.getMediaInfo(media.getPath()).rotation);
                }
            }
            jsonObject.addProperty("media_scale", MediaUtils.getAspectRatio(media.getPictureType(), media.getWidth(), media.getHeight(), media.getRotation()));
            jsonArray.add(jsonObject);
        }
        return jsonArray;
    }

    public void updateCheckNumber(int pos) {
        // Uses the same page lookup and bounds as trackItemChecked.
        if (pos >= getMediaCount()) {
            return;
        }
        SSZLocalMedia item;
        if (!getSelectedMedia().isEmpty()) {
            item = getSelectedMedia().get(pos);
        } else {
            item = currentMedia;
        }
        if (item == null) {
            return;
        }
        // The badge is 1-based, so a media at index 1 of the media list shows "2"; media not in
        // the list shows the unchecked icon instead.
        if (indexOfPath(item.getPath()) != -1) {
            showCheckNumber(String.valueOf(indexOfPath(item.getPath()) + 1));
        } else {
            hideCheckNumber();
        }
    }

    public void showCheckNumber(String number) {
        // The icon and the number are always shown one at a time.
        uncheckedIcon.setVisibility(View.GONE);
        checkNumberText.setVisibility(View.VISIBLE);
        checkNumberText.setText(number);
    }

    public void hideCheckNumber() {
        uncheckedIcon.setVisibility(View.VISIBLE);
        checkNumberText.setVisibility(View.GONE);
    }

    /**
     * Page sources are tried in order: the selected list, then the cursor, then only
     * initialPosition with the passed media.
     */
    public class PreviewPagerAdapter extends FragmentStateAdapter {
        public Cursor cursor;
        /**
         * Weak references keep destroyed pages from being held here; getFragment returns null once
         * a page is collected or was never built.
         */
        public final SparseArray<WeakReference<PreviewFragment>> fragmentRefs = new SparseArray<>();

        public PreviewPagerAdapter() {
            super(MediaPreviewBaseActivity.this);
        }

        @Override
        public Fragment createFragment(int position) {
            List<SSZLocalMedia> selectedMedia = getSelectedMedia();
            SSZLocalMedia media = null;
            if (selectedMedia.size() > 0) {
                media = selectedMedia.get(position);
            } else if (cursor != null) {
                // The cursor must be moved to the page's row before valueOf reads it.
                cursor.moveToPosition(position);
                media = SSZLocalMedia.valueOf(cursor);
            } else {
                // With no cursor and no selection, every page except initialPosition gets null
                // media in its arguments.
                if (MediaPreviewBaseActivity.this.initialPosition == position) {
                    media = localMedia;
                }
            }
            Fragment fragment = new PreviewFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("SSZPreviewFragment", media);
            bundle.putInt("KEY_POSITION", position);
            fragment.setArguments(bundle);
            // A later page built for the same position replaces the earlier reference.
            fragmentRefs.put(position, new WeakReference<PreviewFragment>((PreviewFragment) fragment));
            return fragment;
        }

        @Override
        public int getItemCount() {
            List<SSZLocalMedia> selectedMedia = getSelectedMedia();
            if (selectedMedia.size() > 0) {
                return selectedMedia.size();
            } else if (cursor != null) {
                return cursor.getCount();
            }else if(localFolder != null){
                // Before the cursor arrives, the folder's image number sets the page count.
                return localFolder.getImageNum();
            } else {
                return 0;
            }
        }

        /**
         * Pages built before a cursor arrives get other ids than pages built from the cursor, so
         * they are created again once it loads.
         */
        @Override
        public long getItemId(int position) {
            return position + idOffset();
        }

        @Override
        public boolean containsItem(long itemId) {
            long offset = idOffset();
            // Must agree with getItemId, so only ids from offset up to offset plus the item count,
            // exclusive, are accepted.
            return itemId >= offset && itemId - offset < getItemCount();
        }

        private long idOffset() {
            // The long offset Integer.MAX_VALUE + 1 moves page 0 from id 0 to id 2147483648 once a
            // cursor exists and nothing is selected; the two id ranges never overlap for int
            // positions.
            return getSelectedMedia().isEmpty() && cursor != null ? (long) Integer.MAX_VALUE + 1 : 0;
        }

        public PreviewFragment getFragment(int position) {
            WeakReference<PreviewFragment> weakReference = fragmentRefs.get(position);
            if (weakReference != null) {
                return weakReference.get();
            }
            return null;
        }
    }
}
