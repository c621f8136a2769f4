/*
 * Receives the download events for one template zip and turns each into a state change on the
 * templates fragment, with tracking. Start, progress, resume, cancel and error set states 1, 2, 3,
 * -2 and -1 through updateDownloadState; completion sets state 4 on the template directly. Start
 * and resume are posted with runOnMainThread, and complete, cancel and error with the AppThreads
 * handler. Progress runs on whatever thread delivers it, with no posting. The tracker is started
 * in onStart and finished on completion or error, while cancel reports through it separately.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.ixtefen.android.appkit.thread.AppThreads;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.TemplatesModelWrapper;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadListener;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.report.download.DownloadTracker;
import com.dalveren.sz.mediasdk.util.track.TimeStatisticsRecorder;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

public class TemplateDownloadCallback2 implements DownloadListener {
    public final TemplatesFragment fragment;
    public final TemplatesModelWrapper template;
    /**
     * One tracker per download; its startTrack, finishTrack, reportTrack and finishTrackWithResult
     * calls follow this listener's events.
     */
    public final DownloadTracker reporter;

    public TemplateDownloadCallback2(TemplatesFragment templatesFragment, TemplatesModelWrapper templatesModelWrapper, DownloadTracker reporter) {
        this.fragment = templatesFragment;
        this.template = templatesModelWrapper;
        this.reporter = reporter;
    }

    @Override
    public void onStart(String key) {
        this.fragment.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SSZMediaGlobalConfig globalConfig = TemplateDownloadCallback2.this.fragment.globalConfig;
                // Without a global config the timing start is skipped, but the state update below
                // still runs.
                if (globalConfig != null) {
                    String jobId = globalConfig.getJobId();
                    String templateId = TemplateDownloadCallback2.this.template.getTemplateId();
                    TimeStatisticsRecorder.Holder.INSTANCE.startItemDownload(jobId, templateId, "template");
                }
                TemplateDownloadCallback2 templateDownloadCallback = TemplateDownloadCallback2.this;
                TemplatesFragment templatesFragment = templateDownloadCallback.fragment;
                TemplatesModelWrapper templatesModelWrapper = templateDownloadCallback.template;
                // Passes the template's stored progress and total, so the state 1 update carries
                // the saved progress rather than zero.
                TemplatesFragment.updateDownloadState(templatesFragment, templatesModelWrapper, 1, templatesModelWrapper.getProgress(), TemplateDownloadCallback2.this.template.getTotal());
                TemplateDownloadCallback2 templateDownloadCallback1 = TemplateDownloadCallback2.this;
                templateDownloadCallback1.reporter.startTrack(templateDownloadCallback1.fragment.globalConfig.getJobId(), 4, "zip");
                MediaUtils.logInfo("media_sdk", "template start downloading");
            }
        });
    }

    @Override
    public void onProgress(String key, long progress, long total) {
        // Unlike the other events, this is not posted; it sets state 2 with progress and total
        // exactly as given.
        TemplatesFragment.updateDownloadState(this.fragment, this.template, 2, progress, total);
    }

    @Override
    public void onComplete(final String filePath, final long fileSize) {
        MediaUtils.logInfo("media_sdk", "download template onCompleted");
        AppThreads.getInstance().handler.post(new Runnable() {
            @Override
            public void run() {
                // State 4 is set first so handleTemplateDownloaded sees the finished template.
                TemplateDownloadCallback2.this.template.setState(4);
                TemplateDownloadCallback2 templateDownloadCallback1 = TemplateDownloadCallback2.this;
                TemplatesFragment.handleTemplateDownloaded(templateDownloadCallback1.fragment, templateDownloadCallback1.template, true);
                TemplateDownloadCallback2 templateDownloadCallback2 = TemplateDownloadCallback2.this;
                // Passes false after a successful download; onError passes true.
                TemplatesFragment.trackIfDownloading(templateDownloadCallback2.fragment, templateDownloadCallback2.template, false);
                TemplateDownloadCallback2 templateDownloadCallback3 = TemplateDownloadCallback2.this;
                // The tracker is finished with the template ID, the saved file path, the zip MD5
                // and the file size.
                templateDownloadCallback3.reporter.finishTrack(templateDownloadCallback3.template.getTemplateId(), filePath, TemplateDownloadCallback2.this.template.getZipMd5(), fileSize);
            }
        });
    }

    @Override
    public void onCancel(final String key, final long progress, final long total) {
        AppThreads.getInstance().handler.post(new Runnable() {
            @Override
            public void run() {
                MediaUtils.logInfo("media_sdk", "template cancel downloading");
                // Re-enables the use button, as resume and error also do.
                TemplateDownloadCallback2.this.fragment.useButton.setClickable(true);
                TemplateDownloadCallback2 templateDownloadCallback = TemplateDownloadCallback2.this;
                TemplatesFragment.updateDownloadState(templateDownloadCallback.fragment, templateDownloadCallback.template, -2, progress, total);
                // Cancel reports through reportTrack with null fields and zero counts instead of
                // finishing the tracker.
                TemplateDownloadCallback2.this.reporter.reportTrack("cancel", null, null, null, 0, 0L);
            }
        });
    }

    @Override
    public void onResume(final String key, final long progress, final long total) {
        // Logged as a pause; the callback sets state 3 and, for templates that need download mode,
        // drops the function manager's downloads and listener.
        MediaUtils.logInfo("media_sdk", "template pause downloading");
        this.fragment.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                TemplateDownloadCallback2.this.fragment.useButton.setClickable(true);
                TemplateDownloadCallback2 templateDownloadCallback = TemplateDownloadCallback2.this;
                TemplatesFragment.updateDownloadState(templateDownloadCallback.fragment, templateDownloadCallback.template, 3, progress, total);
                // clearDownloads runs before the listener is set to null; other templates skip
                // both.
                if (TemplateDownloadCallback2.this.template.isNeedDownloadMode()) {
                    TemplateDownloadCallback2.this.fragment.functionManager.clearDownloads();
                    TemplateDownloadCallback2.this.fragment.functionManager.listener = null;
                }
            }
        });
    }

    @Override
    public void onError(final String url, final long progress, final long total, final Exception exception) {
        AppThreads.getInstance().handler.post(new Runnable() {
            @Override
            public void run() {
                MediaUtils.logInfo("media_sdk", "template download error");
                // Error steps run in this order: button, tracking with true, state -1 with
                // progress and total reset to 0, toast, cleanup, tracker, then the failure upload.
                TemplateDownloadCallback2.this.fragment.useButton.setClickable(true);
                TemplateDownloadCallback2 templateDownloadCallback = TemplateDownloadCallback2.this;
                TemplatesFragment.trackIfDownloading(templateDownloadCallback.fragment, templateDownloadCallback.template, true);
                TemplateDownloadCallback2 templateDownloadCallback2 = TemplateDownloadCallback2.this;
                TemplatesFragment.updateDownloadState(templateDownloadCallback2.fragment, templateDownloadCallback2.template, -1, 0L, 0L);
                TemplateDownloadCallback2 templateDownloadCallback3 = TemplateDownloadCallback2.this;
                // Toasts are shown only when the failed template is still the current one.
                if (templateDownloadCallback3.fragment.isCurrentTemplate(templateDownloadCallback3.template)) {
                    // With a network the generic download error shows; without one the network
                    // error toast shows, using the activity rather than the fragment context.
                    if (NetworkUtils.isNetworkAvailable()) {
                        ToastUtils.showToast(TemplateDownloadCallback2.this.fragment.getContext(), R.string.media_sdk_toast_template_download_error);
                    } else {
                        Fragment errorFragment = TemplateDownloadCallback2.this.fragment;
                        if (!NetworkUtils.isNetworkAvailable()) {
                            ToastUtils.showToast(errorFragment.getActivity(), R.string.media_sdk_toast_network_error);
                        }
                    }
                }
                if (TemplateDownloadCallback2.this.template.isNeedDownloadMode()) {
                    TemplateDownloadCallback2.this.fragment.functionManager.clearDownloads();
                    TemplateDownloadCallback2.this.fragment.functionManager.listener = null;
                }
                TemplateDownloadCallback2 templateDownloadCallback4 = TemplateDownloadCallback2.this;
                // The tracker gets the failing URL where completion passes a file path, and -1 as
                // the result.
                templateDownloadCallback4.reporter.finishTrackWithResult(templateDownloadCallback4.template.getTemplateId(), url, TemplateDownloadCallback2.this.template.getZipMd5(), -1, total);
                SSZMediaGlobalConfig ssZMediaGlobalConfig = TemplateDownloadCallback2.this.fragment.globalConfig;
                // The failure reason and exception are uploaded only when a config exists and its
                // job ID is non-empty.
                if (ssZMediaGlobalConfig != null) {
                    String jobId = ssZMediaGlobalConfig.getJobId();
                    if (!TextUtils.isEmpty(jobId)) {
                        TimeStatisticsRecorder.Holder.INSTANCE.uploadItemDownloadFailReason(TemplateDownloadCallback2.this.fragment.globalConfig.getJobId(), TemplateDownloadCallback2.this.template.getTemplateId(), "template", exception, "video_create_page", TrackPageUtils.getPrePageTag(jobId, TemplateDownloadCallback2.this.fragment.preSubPageName));
                    }
                }
            }
        });
    }
}
