/*
 * Hosts the video trimming screen. It builds the dependency component, shows a VideoTrimLayout for
 * videoUrl and adds a SUBMIT action that starts trimming in the background. initComponent must run
 * before onCreateContent, because the trim view's constructor fetches the component through get()
 * and calls into it. On destroy the trimmer's pending work is cancelled and the trim view's
 * activity is finished.
 */
package com.dalveren.app.ui.video.trim;

import android.media.MediaMetadataRetriever;
import android.os.Bundle;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.activity.ActivityHolder;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.video.VideoViewerComponentImpl;
import com.dalveren.app.ui.video.VideoViewerInjector;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.ar.R;
import com.dalveren.sz.szthreadkit.MediaHelper;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Future;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;
import life.knowledge4.videotrimmer.utils.BackgroundExecutor;
import life.knowledge4.videotrimmer.utils.UiThreadExecutor;

public class VideoTrimActivityBase extends BaseActivity2 implements ValueProvider {


    public VideoViewerInjector component;
    public VideoTrimView trimView;
    public String videoUrl;

    /**
     * Returns null until initComponent has stored the component.
     */
    @Override
    public Object get() {
        return component;
    }
    @Override
    public void initComponent(UserComponent component) {
        Objects.requireNonNull(component);
        ActivityHolder activityHolder = new ActivityHolder(this);
        MediaHelper.checkBuilderRequirement(activityHolder, ActivityHolder.class);
        MediaHelper.checkBuilderRequirement(component, UserComponent.class);
        VideoViewerComponentImpl viewerComponent = new VideoViewerComponentImpl(activityHolder, component);
        // Stored in the field that get() returns, so views created later can reach it through this
        // activity.
        this.component = viewerComponent;
        viewerComponent.injectTrimActivity(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VideoTrimView fragment = this.trimView;
        K4LVideoTrimmer trimmer = fragment.trimmer;
        // Cancel the trimmer's pending background tasks and UI thread callbacks
        synchronized (BackgroundExecutor.class) {
            // Walks the shared task list from the end, so removing index i does not shift entries
            // not yet visited; the lock on BackgroundExecutor.class serialises this with other
            // code that locks it.
            for (int i = BackgroundExecutor.TASKS.size() - 1; i >= 0; i--) {
                List<BackgroundExecutor.Task> tasks = BackgroundExecutor.TASKS;
                BackgroundExecutor.Task task = tasks.get(i);
                if ("".equals(task.id)) {
                    Future<?> future = task.future;
                    // A task with a future is cancelled with interruption, and postExecute runs
                    // only if managed was not already set, so it cannot run twice; a task with no
                    // future whose executionAsked is false is simply dropped.
                    if (future != null) {
                        future.cancel(true);
                        if (!task.managed.getAndSet(true)) {
                            task.postExecute();
                        }
                    } else if (!task.executionAsked) {
                        tasks.remove(i);
                    }
                }
            }
        }
        Map<String, UiThreadExecutor.Token> tokens = UiThreadExecutor.TOKENS;
        UiThreadExecutor.Token token;
        synchronized (tokens) {
            // The token is removed under the map's lock, and then its queued callbacks and
            // messages are cleared from the handler.
            token = tokens.remove("");
        }
        if (token != null) {
            UiThreadExecutor.HANDLER.removeCallbacksAndMessages(token);
        }
        trimmer.g();
        if (trimmer.k != null) {
            trimmer.k.K();
            trimmer.k = null;
            System.gc();
        }
        fragment.activity.finish();
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        VideoTrimLayout trimLayout = new VideoTrimLayout(this, videoUrl);
        VideoTrimLayout trimLayout2 = trimLayout;
        // The layout is created in code rather than inflated from XML, so onFinishInflate is
        // called by hand to inflate its children and run onViewChanged before it is shown.
        trimLayout.onFinishInflate();
        trimView = trimLayout2;
        setContentLayout(trimView);
        getContentView().setBackgroundColor(AppKitTools.getColor(R.color.secondary_dark));
    }

    @Override
    public void configureActionBar(ActionBar.ActionBarBuilder builder) {
        builder.setType(1);
        builder.style = 0;
        builder.titleColor = R.color.white;
        ActionBar.ActionBarItem item = new ActionBar.ActionBarItem("SUBMIT", R.drawable.com_ixtefen_shopee_ic_done) {
            @Override
            public void onClick() {
                VideoTrimView view = trimView;
                view.loadingOverlay.showWithMessage(null);
                K4LVideoTrimmer trimmer = view.trimmer;
                trimmer.l.setVisibility(0);
                trimmer.k.j(false);
                // Reads the source file's duration in milliseconds; a missing value makes
                // parseLong throw, and any error from release is ignored so it cannot replace that
                // outcome.
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                long videoLength;
                try {
                    retriever.setDataSource(trimmer.q.getPath());
                    videoLength = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
                File file = new File(trimmer.q.getPath());
                long duration = trimmer.v;
                // Stretch a selection shorter than one second, first towards the end, else towards the start
                if (duration < 1000L) {
                    long endPosition = trimmer.x;
                    long missingDuration = 1000L - duration;
                    if (videoLength - endPosition > missingDuration) {
                        trimmer.x = missingDuration + endPosition;
                    } else {
                        long startPosition = trimmer.w;
                        if (startPosition > missingDuration) {
                            trimmer.w = startPosition - missingDuration;
                        }
                    }
                }
                String destinationPath = trimmer.r;
                long startPosition = trimmer.w;
                life.knowledge4.videotrimmer.interfaces.c listener = trimmer.t;
                life.knowledge4.videotrimmer.interfaces.e videoTrimmer = trimmer.C;
                // A missing C aborts the submit with IllegalStateException before any background
                // work is queued.
                if (videoTrimmer == null) {
                    throw new IllegalStateException("Trimmer not set");
                }
                // The task receives the source file, the destination path from r, the start w and
                // the length x - w, and reports to t.
                BackgroundExecutor.execute(new life.knowledge4.videotrimmer.task.b(videoTrimmer, file, destinationPath, startPosition, trimmer.x - startPosition, listener));
            }
        };
        builder.items.add(item);
        builder.title = AppKitTools.getString(R.string.sp_label_trim_video);
    }

}
