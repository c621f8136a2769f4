/*
 * Hosts an album screen where the user picks exactly one item. onCreate reads the launch extras,
 * falls back to a default config when none is supplied, and caps the album's max count at 1. It
 * then builds a full-screen FrameLayout in code, adds an AlbumSingleChoiceFragment into it with
 * the same values as arguments, and sends a page-view event. Custom vertical animations play when
 * the screen opens and closes, and the back handler reports two back-click events before
 * returning.
 */
package com.dalveren.sz.mediasdk.ui.activity.album;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.ui.activity.BaseActivity;
import com.dalveren.sz.mediasdk.ui.fragment.AlbumSingleChoiceFragment;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

public class SSZMediaAlbumSingleChoiceActivity extends BaseActivity {

    public static final int DEFAULT_INT = 0;

    public SSZMediaGlobalConfig globalConfig;
    public AlbumSingleChoiceFragment albumFragment;
    public int fromSource;
    public int mediaType;
    public long minDuration;
    public long maxDuration;


    @Override
    public void finish() {
        super.finish();
        // The exit animation is set right after super.finish() so that it replaces the default
        // transition for this close.
        overridePendingTransition(R.anim.media_sdk_close_top_to_bottom, R.anim.media_sdk_close_vertical_exit);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The enter animation is set before super.onCreate so it applies to this activity's own
        // opening.
        overridePendingTransition(R.anim.media_sdk_open_vertical_enter, R.anim.media_sdk_close_bottom_to_top);
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // With no extras, the numeric fields keep their Java default of 0 and globalConfig stays
        // null, so the fallback below applies.
        if (bundle != null) {
            globalConfig = bundle.getParcelable("config");
            fromSource = bundle.getInt("from_source");
            minDuration = bundle.getLong("min_duration");
            maxDuration = bundle.getLong("max_duration");
            mediaType = bundle.getInt("media_type");
        }

        // A default config is needed because onCreate, onBackPressedHandled and tracking all call
        // globalConfig.getJobId() without a null check.
        if (globalConfig == null) {
            globalConfig = new SSZMediaGlobalConfig();
        }
        // This forces single selection whatever max count the caller's config carried.
        globalConfig.getAlbumConfig().setMaxCount(1);

        FrameLayout frameLayout = new FrameLayout(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout.setLayoutParams(layoutParams);
        // The id is required because the fragment transaction below finds its container by this
        // id.
        frameLayout.setId(R.id.media_sdk_single_choice_album_root_view);
        setContentView(frameLayout);

        FragmentManager fragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        AlbumSingleChoiceFragment fragment = new AlbumSingleChoiceFragment();
        Bundle arguments = new Bundle();
        // The config arrives under "config" but is passed to the fragment under "media_sdk_param".
        // The other four keys keep their names.
        arguments.putParcelable("media_sdk_param", globalConfig);
        arguments.putInt("from_source", fromSource);
        arguments.putLong("min_duration", minDuration);
        arguments.putLong("max_duration", maxDuration);
        arguments.putInt("media_type", mediaType);
        fragment.setArguments(arguments);
        // A reference to the fragment is kept on the activity so other code can reach it after the
        // commit.
        albumFragment = fragment;
        fragmentTransaction.add(R.id.media_sdk_single_choice_album_root_view, fragment);
        fragmentTransaction.commit();
        // Reports the page view. The business id is parsed from the job id with parseIntSafe, and
        // the previous page tag comes from the job id and subPageName.
        MediaTrackReporter.SingletonHolder.INSTANCE.trackMediaLibraryPageView(TrackPageUtils.parseIntSafe(StickerUtils.getBusinessId(globalConfig.getJobId())), "video_library_page", TrackPageUtils.getPrePageTag(globalConfig.getJobId(), subPageName), globalConfig.getJobId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // an empty bundle is passed, so no state is saved
        super.onSaveInstanceState(new Bundle());
    }

    @Override
    public String getTrackingId() {
        return "video_library_page";
    }

    @Override
    public String getPageName() {
        // This falls back to "" while globalConfig is unset, which can happen if it is called
        // before onCreate assigns it.
        return globalConfig != null ? globalConfig.getJobId() : "";
    }

    /**
     * Sends two back-click tracking events, the second also carrying the media-type name, then
     * returns false.
     */
    @Override
    public boolean onBackPressedHandled() {
        //event back
        MediaTrackReporter.SingletonHolder.INSTANCE.reportBackButtonClick(TrackPageUtils.parseIntSafe(StickerUtils.getBusinessId(globalConfig.getJobId())), "video_library_page", TrackPageUtils.getPrePageTag(globalConfig.getJobId(), subPageName), globalConfig.getJobId());
        MediaTrackReporter.SingletonHolder.INSTANCE.trackVideoLibraryBackClick(TrackPageUtils.getBusinessId(globalConfig.getJobId()), "video_library_page", TrackPageUtils.getPrePageTag(globalConfig.getJobId(), subPageName), globalConfig.getJobId(), TrackPageUtils.getMediaTypeName(mediaType));
        return false;
    }

    @Override
    public boolean isActivityReady() {
        return false;
    }
}
