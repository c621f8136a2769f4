/*
 * Hosts the album picker for template media selection in a root frame built in code. It reads
 * config, fragment list and template params from the intent, passes them to an
 * AlbumPickerFragment, and sends page-view and back-click tracking. Results from the preview
 * screen (request 100) and request 104 either reach the registered selection listeners or finish
 * this activity with the same result. Selection listeners are held in a list that onCreate
 * creates, so they can only be used after onCreate.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.data.SSZLibraryParams;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.ui.fragment.AlbumPickerFragment;
import com.dalveren.sz.mediasdk.ui.fragment.SSZMediaGalleryFragmentEntity;
import com.dalveren.sz.mediasdk.util.track.EventTracker;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TemplateLibraryPageViewEvent;
import com.dalveren.sz.mediasdk.util.track.TrackHelper;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

import java.util.ArrayList;
import java.util.List;

public class SSZMediaTemplateAlbumActivity extends BaseActivity {

    /**
     * Loop start index used when notifying selection listeners.
     */
    public static final int ZERO_INDEX = 0;

    public AlbumPickerFragment albumFragment;
    public SSZMediaGlobalConfig config;
    public List<SSZMediaGalleryFragmentEntity> fragmentList;
    public SSZLibraryParams params;

    public EventTracker tracker;

    /**
     * Notified in order with each selection that comes back from preview; the list is created in
     * onCreate.
     */
    public ArrayList<MediaSelectionListener> selectionListeners;

    @Override
    public String getPageName() {
        // The job id doubles as the page name, with an empty string before config is set.
        return config != null ? config.getJobId() : "";
    }

    @Override
    public boolean onBackPressedHandled() {
        // config is dereferenced without a null check; onCreate guarantees it is set, so this
        // holds only after onCreate.
        MediaTrackReporter.SingletonHolder.INSTANCE.reportBackButtonClick(TrackPageUtils.parseIntSafe(StickerUtils.getBusinessId(config.getJobId())), "template_library_page", TrackPageUtils.getPrePageTag(config.getJobId(), subPageName), config.getJobId());
        if (params != null) {
            // The close event carries the template id and is sent only when template params were
            // supplied.
            tracker.reportTripleTextB(config.getJobId(),"close",params.getTemplateId());
        }
        return false;
    }

    @Override
    public String getTrackingId() {
        return "template_library_page";
    }


    @Override
    public boolean isActivityReady() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MediaUtils.logInfo("SSZMediaTemplateAlbumActivity", "Activity onCreate.");
        // The tracker and the enter animation are set before super.onCreate, so both are ready
        // during base-class setup.
        tracker = TrackHelper.tracker;
        overridePendingTransition(R.anim.media_sdk_open_vertical_enter, R.anim.media_sdk_close_bottom_to_top);
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            config = bundle.getParcelable("config");
            fragmentList = bundle.getParcelableArrayList("fragment_list");
            params = bundle.getParcelable("params");
        }
        // A default config replaces a missing one, so later getJobId calls do not fail on null.
        if (config == null) {
            config = new SSZMediaGlobalConfig();
        }
        FrameLayout frameLayout = new FrameLayout(this);
        // Both -1 values are MATCH_PARENT, so the root fills the window.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        frameLayout.setLayoutParams(layoutParams);
        // The id is what the fragment transaction below uses as its container, so it must be set
        // before the add.
        frameLayout.setId(R.id.media_sdk_album_root_view);
        setContentView(frameLayout);
        selectionListeners = new ArrayList<>();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentRecorder = fragmentManager.beginTransaction();
        AlbumPickerFragment fragment = new AlbumPickerFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("media_sdk_param", config);
        // The cast works because the list came from getParcelableArrayList; it is null when the
        // extra is absent.
        arguments.putParcelableArrayList("fragment_list", (ArrayList<SSZMediaGalleryFragmentEntity>) fragmentList);
        arguments.putParcelable("params", params);
        fragment.setArguments(arguments);
        albumFragment = fragment;
        fragmentRecorder.add(R.id.media_sdk_album_root_view, fragment);
        fragmentRecorder.commit();
        finishIfIdle();
        MediaTrackReporter reporter = MediaTrackReporter.SingletonHolder.INSTANCE;
        int sourceType = TrackPageUtils.parseIntSafe(StickerUtils.getBusinessId(config.getJobId()));
        String prePage = TrackPageUtils.getPrePageTag(config.getJobId(), subPageName);
        String jobId = config.getJobId();
        // The view event uses "video_library_page" as its page name and goes out only when the
        // reporter's track type supports V2.
        TemplateLibraryPageViewEvent event = new TemplateLibraryPageViewEvent(reporter, sourceType, "video_library_page", prePage, jobId);
        SSZTrackTypeUtils.isSupportV1(reporter.trackType);
        if (SSZTrackTypeUtils.isSupportV2(reporter.trackType)) {
            event.invoke();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // super receives a new empty Bundle instead of outState, so the base class writes its
        // state into that new bundle.
        super.onSaveInstanceState(new Bundle());
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is applied right after super.finish, which is where Android takes it
        // for the closing transition.
        overridePendingTransition(R.anim.media_sdk_close_top_to_bottom, R.anim.media_sdk_close_vertical_exit);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 100 is handled only with a non-null data intent; a null intent goes straight to
        // super.
        if (requestCode == 100 && data != null) {
            // With resultCode 0 (RESULT_CANCELED) the preview returns a selection instead of
            // closing the flow. The list and position, which defaults to 0, go to every listener,
            // and then the fragment is marked visible again.
            if (resultCode == 0) {
                ArrayList<SSZLocalMedia> result = data.getParcelableArrayListExtra("preview_result_selected_list");
                int count = data.getIntExtra("preview_result_selected_pos", 0);
                int size = selectionListeners.size();
                for (int i = ZERO_INDEX; i < size; i++) {
                    selectionListeners.get(i).onMediaSelected(result, count);
                }
                if (albumFragment != null) {
                    albumFragment.onPageVisibilityChanged(true);
                }
            } else if (resultCode == -1) {
                setResult(-1, data);
                finish();
            }
        } else if (requestCode == 104) {
            if (resultCode == -1) {
                setResult(-1, data);
                finish();
            } else {
                if (albumFragment != null) {
                    albumFragment.onPageVisibilityChanged(true);
                }
            }

        }
        // super is always called last, so fragments still receive the result after the handling
        // above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        MediaUtils.logInfo("SSZMediaTemplateAlbumActivity", "Activity onDestroy.");
        super.onDestroy();
    }

    public interface MediaSelectionListener {
        void onMediaSelected(ArrayList<SSZLocalMedia> selected, int previewType);
    }
}
