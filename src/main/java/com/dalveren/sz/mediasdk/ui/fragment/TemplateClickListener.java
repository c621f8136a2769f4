/*
 * Handles the use-template button: it picks the template under the view pager's current page,
 * reports tracking for it and starts loading it. Templates whose vendor types map to a registered
 * function go through FunctionManager's preload task, and all others are downloaded in the
 * background by TemplateDownloadTask into the path from the cache controller. Tracking of creator
 * details is skipped when the wrapper has no template model, but loading still starts.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.view.View;

import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaTemplateModel;
import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.data.TemplatesModelWrapper;
import com.dalveren.sz.mediasdk.function.FunctionManager;
import com.dalveren.sz.mediasdk.function.PreloadFunction;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.OpenPageState;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TimeStatisticsRecorder;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;
import com.dalveren.sz.mediasdk.util.track.UseTemplateButtonClickTrack;

public final class TemplateClickListener
        implements View.OnClickListener {
    public final TemplatesFragment fragment;

    public TemplateClickListener(TemplatesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        TemplatesFragment fragment = this.fragment;
        // Clicks are ignored entirely while OpenPageState refuses opening another page.
        if (OpenPageState.canOpen()) {
            int currentItem = fragment.viewPager.getCurrentItem();
            if (currentItem >= 0) {
                // The templates list is indexed by pager position, so it must stay in step with
                // the pager's adapter.
                TemplatesModelWrapper wrapper = fragment.templates.get(currentItem);
                fragment.tracker4.reportUseTemplateClick(fragment.globalConfig.getJobId(), wrapper.getTemplateId());
                // The download counter restarts at zero for each new template use.
                fragment.downloadCount = 0;
                if (wrapper.getTemplateModel() != null) {
                    SSZMediaTemplateModel templateModel = wrapper.getTemplateModel();
                    String creatorId = templateModel.getCreatorId();
                    String templateId = templateModel.getTemplateId();
                    int businessId;
                    try {
                        businessId = Integer.parseInt(fragment.globalConfig.getGeneralConfig().getBusinessId());
                    } catch (NumberFormatException e) {
                        MediaUtils.logInfo("SSZTemplatesFragment", "Not number format: " + e.getMessage());
                        // A non-numeric business id such as "abc" is logged and reported as 0,
                        // rather than aborting the click.
                        businessId = 0;
                    }
                    // Templates from the official creator account are reported apart from user-made ones
                    String templateType;
                    // A missing creator id is reported as empty strings for both creator and type.
                    if (creatorId == null) {
                        MediaUtils.logInfo("SSZTemplatesFragment", "Template CreatorInfo Report: Null CreatorID");
                        creatorId = "";
                        templateType = "";
                    } else if (creatorId.equals("603911444")) {
                        MediaUtils.logInfo("SSZTemplatesFragment", "Template CreatorInfo Report: Offical CreatorID");
                        templateType = "official";
                    } else {
                        MediaUtils.logInfo("SSZTemplatesFragment", "Template CreatorInfo Report: Ugc CreatorID");
                        templateType = "ugc";
                    }
                    // A missing template id is likewise reported as an empty string.
                    if (templateId == null) {
                        MediaUtils.logInfo("SSZTemplatesFragment", "Template CreatorInfo Report: Null TemplateID");
                        templateId = "";
                    }
                    MediaUtils.logInfo("SSZTemplatesFragment", "Use Template CreatorInfo Report: businessId: "
                            + fragment.globalConfig.getGeneralConfig().getBusinessId() + " templateID: " + templateId
                            + " templateType: " + templateType + " creatorID: " + creatorId);
                    MediaTrackReporter reporter = MediaTrackReporter.SingletonHolder.INSTANCE;
                    String prePage = TrackPageUtils.getPrePageTag(fragment.globalConfig.getJobId(),
                            fragment.preSubPageName);
                    UseTemplateButtonClickTrack track = new UseTemplateButtonClickTrack(reporter, businessId,
                            "video_create_page", prePage, templateId, templateType, creatorId);
                    SSZTrackTypeUtils.isSupportV1(reporter.trackType);
                    // The use-template event is sent only when the reporter's track type supports
                    // V2.
                    if (SSZTrackTypeUtils.isSupportV2(reporter.trackType)) {
                        track.invoke();
                    }
                }
                // Disables the button before loading starts so further taps cannot start a second
                // load of the same template.
                fragment.useButton.setClickable(false);
                // Resource type 101 is used for templates; the path is looked up before the
                // branch, but only the download branch uses it.
                String templatePath = SSZMediaCacheManager.getInstance().controller.resourcePath(101, wrapper.getTemplateId());
                FunctionManager functionManager = FunctionManager.INSTANCE;
                // Templates that need extra vendor functions load those first
                if (wrapper.getTemplateModel() != null
                        && functionManager.getFunction(wrapper.getTemplateModel().getVendorTypes()) != null) {
                    // The returned task is kept on the fragment as its functionController.
                    fragment.functionController = functionManager.createTask(wrapper.getTemplateModel(),
                            new PreloadFunction(wrapper.getTemplateModel()), fragment);
                } else {
                    SSZMediaGlobalConfig config = fragment.globalConfig;
                    if (config != null) {
                        // Download timing starts only when a global config exists, keyed by job id
                        // and template id.
                        TimeStatisticsRecorder.Holder.INSTANCE.startItemDownload(config.getJobId(), wrapper.getTemplateId(), "template");
                    }
                    fragment.runAsync(new TemplateDownloadTask(fragment, wrapper, templatePath));
                }
            }
        }
    }
}
