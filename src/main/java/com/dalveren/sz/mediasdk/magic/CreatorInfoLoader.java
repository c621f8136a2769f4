/*
 * The three steps share state through the MagicCreatorInfoHelper fields. loadCreatorInfo fills
 * lastCreatorId (an avatar URL) and lastCreatorName, either from the static cache or from the
 * job's provider, and loadCreatorTemplate and loadCreatorList then read those fields. With an
 * empty lastCreatorId, the prefetch fails at once and the list step falls back to the bundled
 * avatar drawable. Every asynchronous reply first checks helper.taskManager for null. Each success
 * reply also passes MagicCreatorInfoHelper.checkPreCreatorId before it touches any state, and the
 * error replies skip that check.
 */
package com.dalveren.sz.mediasdk.magic;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZMediaCreatorInfoModel;
import com.dalveren.sz.mediasdk.load.LoadCallback;
import com.dalveren.sz.mediasdk.mediautils.loader.ImageLoadListener;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaImageLoader;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaRequestBuilder;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaRequestManager;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.core.imageloader.RequestBuilder;

/**
 * Loader for the creator shown in helper.preCreatorId, run as three tasks: fetch the creator info,
 * prefetch the avatar, then show the avatar and name. Each task reports to callBack. When the
 * current task is sync, it then hands helper.taskManager.tasks to the task callback's onRetry.
 */
public class CreatorInfoLoader extends com.dalveren.sz.mediasdk.manager.CreatorInfoLoader {

    /**
     * The job is looked up again on every loadCreatorInfo call, so a job that SSZMediaManager no
     * longer returns sends that method to its hide path.
     */
    public final String jobId;
    /**
     * All three steps read and write this helper's preCreatorId, lastCreatorId, lastCreatorName,
     * views and taskManager.
     */
    public final MagicCreatorInfoHelper helper;

    public CreatorInfoLoader(MagicCreatorInfoHelper helper, String jobId) {
        this.helper = helper;
        this.jobId = jobId;
    }

    /**
     * Resolves the info for helper.preCreatorId, not for id; id only tags the logs, the stale
     * check and onRetry. The method needs a job with a provider and a non-empty preCreatorId;
     * without them the info is hidden and callBack gets no reply.
     */
    @Override
    public void loadCreatorInfo(String id, TaskCallback callBack) {
        SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);
        if (job != null
            && job.getMagicCreatorInfoProvider() != null
            && !TextUtils.isEmpty(helper.preCreatorId)) {

            MediaUtils.logInfo("MagicCreatorInfoHelper", "Creator ID: " + helper.preCreatorId + " id = " + id);

            // The cached info is only reused while it is still marked as first used
            if (MagicCreatorInfoHelper.creatorInfoCache.containsKey(helper.preCreatorId) &&
                (!MagicCreatorInfoHelper.creatorInfoCache.containsKey(helper.preCreatorId) || MagicCreatorInfoHelper.creatorInfoCache.get(helper.preCreatorId).getFirstUsed())) {
                MediaUtils.logInfo("MagicCreatorInfoHelper", "Creator info cache");
                // For example, once a provider reply for "A" has stored a model with firstUsed
                // true, a second call for "A" takes this branch and replies at once with no
                // provider call. After CreatorInfoLoadCallback.onFailure clears the flag, the
                // provider is asked again.
                SSZMediaCreatorInfoModel result = MagicCreatorInfoHelper.creatorInfoCache.get(helper.preCreatorId);

                // A null callBack ends the step here, so the sync onRetry below does not run
                // either.
                if (callBack == null) {
                    MediaUtils.logInfo("MagicCreatorInfoHelper", "initLoader: loadInfo: callBack == null");
                    return;
                }

                MediaUtils.logInfo("MagicCreatorInfoHelper", "initLoader: loadInfo: before call onSuccess");
                callBack.onSuccess(result);
                // currentTask is read only after callBack has run.
                if (helper.taskManager.currentTask.isSync) {
                    MediaUtils.logInfo("MagicCreatorInfoHelper", "initLoader: loadInfo: syncNext == true");
                    helper.taskManager.taskCallback.onRetry(id, helper.taskManager.tasks);
                }
            } else {
                MediaUtils.logInfo("MagicCreatorInfoHelper", "No creator info cache");

                // Both replies first check helper.taskManager, because a null value means the
                // helper was released while the provider was loading.
                LoadCallback<SSZMediaCreatorInfoModel> loadCallback = new LoadCallback<SSZMediaCreatorInfoModel>() {
                    @Override
                    public void onSuccess(SSZMediaCreatorInfoModel result) {
                        MediaUtils.logInfo("MagicCreatorInfoHelper", "initLoader: loadInfo: onSuccess: Load info success");
                        if (helper.taskManager == null) {
                            MediaUtils.logInfo("MagicCreatorInfoHelper", "initLoader: loadInfo: onSuccess: This has been released");
                            return;
                        }
                        // A reply that checkPreCreatorId rejects for id is dropped before it can
                        // overwrite the helper or the cache.
                        if (!MagicCreatorInfoHelper.checkPreCreatorId(helper, id)) {
                            MediaUtils.logInfo("MagicCreatorInfoHelper", "initLoader: loadInfo: onSuccess: !checkPreCreatorID(id) == true");
                            return;
                        }
                        // A null model hides the info and ends the step without calling callBack.
                        if (result == null) {
                            MediaUtils.logInfo("MagicCreatorInfoHelper", "initLoader: loadInfo: onSuccess: result == null, preCreatorID = " + helper.preCreatorId);
                            helper.hideInfo();
                            return;
                        }
                        helper.lastCreatorId = result.getAvatarUrl();
                        helper.lastCreatorName = result.getCreatorName();
                        // Marking the model first used is what lets the next loadCreatorInfo for
                        // the same preCreatorId serve it from the cache.
                        result.setFirstUsed(Boolean.TRUE);
                        // The key is preCreatorId as it stands when the reply arrives, not as it
                        // stood when the request was sent.
                        MagicCreatorInfoHelper.creatorInfoCache.put(helper.preCreatorId, result);

                        if (callBack == null) {
                            MediaUtils.logInfo("MagicCreatorInfoHelper", "initLoader: loadInfo: onSuccess: callBack" +
                                    " == null");
                            return;
                        }

                        MediaUtils.logInfo("MagicCreatorInfoHelper", "initLoader: loadInfo: onSuccess: before call onSuccess");
                        callBack.onSuccess(result);
                        if (helper.taskManager.currentTask.isSync) {
                            MediaUtils.logInfo("MagicCreatorInfoHelper", "initLoader: loadInfo: onSuccess: syncNext == true");
                            helper.taskManager.taskCallback.onRetry(id, helper.taskManager.tasks);
                        }
                    }

                    @Override
                    public void onFail() {
                        MediaUtils.logInfo("MagicCreatorInfoHelper", "initLoader: loadInfo: Load info fail");
                        if (helper.taskManager == null) {
                            MediaUtils.logInfo("MagicCreatorInfoHelper", "initLoader: loadInfo: onFail: This has been released");
                            return;
                        }
                        // Unlike onSuccess, no checkPreCreatorId test runs here.
                        // callBack.onFailure always receives null as its data.
                        if (callBack == null) {
                            MediaUtils.logInfo("MagicCreatorInfoHelper", "initLoader: loadInfo: onFail: callBack == null");
                            return;
                        }

                        MediaUtils.logInfo("MagicCreatorInfoHelper", "initLoader: loadInfo: onFail: before call onFail");
                        callBack.onFailure(null);
                        if (helper.taskManager.currentTask.isSync) {
                            MediaUtils.logInfo("MagicCreatorInfoHelper", "initLoader: loadInfo: onFail: syncNext == true");
                            helper.taskManager.taskCallback.onRetry(id, helper.taskManager.tasks);
                        }
                    }
                };
                // The provider's reply may arrive after the helper was released or preCreatorId
                // changed, which is what the checks in both replies guard against.
                job.getMagicCreatorInfoProvider().loadCreatorInfo(helper.preCreatorId, loadCallback);
            }
        } else {
            // getMagicCreatorInfoProvider() is only called here when job is non-null, because of
            // the && short-circuit.
            MediaUtils.logInfo("MagicCreatorInfoHelper", "initLoader: loadInfo: job == null? " + (job == null) + " " +
                    "job.getMagicCreatorInfoProvider() == null? " + (job != null && job.getMagicCreatorInfoProvider() == null)
                    + " preCreatorID = " + helper.preCreatorId + " id = " + id);
            // This path gives callBack no reply, so no onRetry follows it either.
            helper.hideInfo();
        }
    }

    /**
     * Prefetches the image at helper.lastCreatorId without showing it. Success and error both
     * report to callBack with null data, and an empty URL fails the step at once.
     */
    @Override
    public void loadCreatorTemplate(String id, TaskCallback callBack) {
        if (!TextUtils.isEmpty(helper.lastCreatorId)) {
            MediaUtils.logInfo("MagicCreatorInfoHelper", "initLoader: preLoad: id = " + id + " preAvatarUrl == " + helper.lastCreatorId);

            // The request uses helper.context; the listener below is attached to its underlying
            // RequestBuilder instead of to a view.
            SSZMediaRequestBuilder requestBuilder = SSZMediaImageLoader.getRequestManager(helper.context).loadPath(helper.lastCreatorId);
            ImageLoadListener listener = new ImageLoadListener() {
                @Override
                public void onSuccess() {
                    if (helper.taskManager == null) {
                        MediaUtils.logInfo("MagicCreatorInfoHelper", "initLoader: preLoad: onSuccess: This has been released");
                        return;
                    }
                    if (!MagicCreatorInfoHelper.checkPreCreatorId(helper, id)) {
                        MediaUtils.logInfo("MagicCreatorInfoHelper", "initLoader: preLoad: onSuccess: !checkPreCreatorID(id) == true, id = " + id);
                        return;
                    }

                    if (callBack == null) {
                        MediaUtils.logInfo("MagicCreatorInfoHelper", "initLoader: preLoad: onSuccess: callBack == null");
                        return;
                    }

                    MediaUtils.logInfo("MagicCreatorInfoHelper", "initLoader: preLoad: onSuccess: before call onSuccess");
                    // callBack learns only the outcome; the prefetched image is not handed over.
                    callBack.onSuccess(null);
                    if (helper.taskManager.currentTask.isSync) {
                        MediaUtils.logInfo("MagicCreatorInfoHelper", "initLoader: preLoad: onSuccess: syncNext == true");
                        helper.taskManager.taskCallback.onRetry(id, helper.taskManager.tasks);
                    }
                }

                @Override
                public void onError() {
                    if (helper.taskManager == null) {
                        MediaUtils.logInfo("MagicCreatorInfoHelper", "initLoader: preLoad: onError: This has been released");
                        return;
                    }

                    if (callBack == null) {
                        MediaUtils.logInfo("MagicCreatorInfoHelper", "initLoader: preLoad: onError: callBack == null");
                        return;
                    }

                    MediaUtils.logInfo("MagicCreatorInfoHelper", "initLoader: preLoad: onError: before call onFail");
                    callBack.onFailure(null);
                    if (helper.taskManager.currentTask.isSync) {
                        MediaUtils.logInfo("MagicCreatorInfoHelper", "initLoader: preLoad: onError: syncNext == true");
                        helper.taskManager.taskCallback.onRetry(id, helper.taskManager.tasks);
                    }
                }
            };
            // Fetch the avatar without binding it to a view
            if (SSZMediaImageLoader.isActivityDestroyed(requestBuilder.context)) {
                // With a destroyed activity no request is made, and this call never reaches
                // callBack.
                MediaUtils.logInfo("SSZMediaRequestBuilder", "fetch: activity is destroyed");
            } else {
                // The listener is wrapped in a ResultCallbackAdapter and added to the Bitmap
                // request. The request is then stored back on the builder before it is built.
                RequestBuilder<Bitmap> request = requestBuilder.request;
                request.addRequestListener(new SSZMediaRequestBuilder.ResultCallbackAdapter(listener));
                requestBuilder.request = request;
                try {
                    request.buildTarget();
                } catch (Throwable e) {
                    // A Throwable from buildTarget is only logged, and this method does not then
                    // call callBack itself.
                    MediaUtils.logError("SSZMediaRequestBuilder", "fetch: fail to call", e);
                }
            }
        } else {
            // An empty URL reports failure before this method returns, and it still runs the sync
            // onRetry.
            MediaUtils.logInfo("MagicCreatorInfoHelper", "initLoader: preLoad: preAvatarUrl is empty, id = " + id);
            if (callBack == null) {
                MediaUtils.logInfo("MagicCreatorInfoHelper", "initLoader: preLoad: callBack == null");
                return;
            }

            MediaUtils.logInfo("MagicCreatorInfoHelper", "initLoader: preLoad: before call onFail");
            callBack.onFailure(null);
            if (helper.taskManager.currentTask.isSync) {
                MediaUtils.logInfo("MagicCreatorInfoHelper", "initLoader: preLoad: syncNext == true");
                helper.taskManager.taskCallback.onRetry(id, helper.taskManager.tasks);
            }
        }
    }

    /**
     * Binds the avatar into helper.avatarView and then refreshes the name and content views from
     * lastCreatorName without waiting for the image. The default avatar drawable serves as the
     * placeholder and the error image, and it also serves as the image itself when lastCreatorId
     * is empty.
     */
    @Override
    public void loadCreatorList(String id, TaskCallback callBack) {
        SSZMediaRequestBuilder requestBuilder;
        if (TextUtils.isEmpty(helper.lastCreatorId)) {
            MediaUtils.logInfo("MagicCreatorInfoHelper", "initLoader: reLoad: preAvatarUrl is empty, id = " + id);
            SSZMediaRequestManager requestManager = SSZMediaImageLoader.getRequestManager(helper.context);
            Context context = requestManager.context;
            // With no URL, a request is built by hand from the manager's imageLoader with the
            // drawable resource as its url. It is then wrapped in an SSZMediaRequestBuilder on the
            // manager's context.
            RequestBuilder request = requestManager.imageLoader.newRequest();
            request.url = R.drawable.media_sdk_creator_avatar;
            request.override(Integer.MIN_VALUE, Integer.MIN_VALUE);
            requestBuilder = new SSZMediaRequestBuilder(context, request);
        } else {
            MediaUtils.logInfo("MagicCreatorInfoHelper", "initLoader: reLoad: id = " + id + " preAvatarUrl == " + helper.lastCreatorId);
            requestBuilder = SSZMediaImageLoader.getRequestManager(helper.context).loadPath(helper.lastCreatorId);
        }
        requestBuilder.placeholder(R.drawable.media_sdk_creator_avatar);
        requestBuilder.error(R.drawable.media_sdk_creator_avatar);
        requestBuilder.intoImageView(helper.avatarView, new ImageLoadListener() {
            @Override
            public void onSuccess() {
                if (helper.taskManager == null) {
                    MediaUtils.logInfo("MagicCreatorInfoHelper", "initLoader: reLoad: onSuccess: This has been released");
                    return;
                }
                // A load that checkPreCreatorId rejects for id does not report to callBack.
                if (!MagicCreatorInfoHelper.checkPreCreatorId(helper, id)) {
                    MediaUtils.logInfo("MagicCreatorInfoHelper", "initLoader: reLoad: onSuccess: !checkPreCreatorID(id) == true, id = " + id);
                    return;
                }

                if (callBack == null) {
                    MediaUtils.logInfo("MagicCreatorInfoHelper", "initLoader: reLoad: onSuccess: callBack == null");
                    return;
                }

                MediaUtils.logInfo("MagicCreatorInfoHelper", "initLoader: reLoad: onSuccess: before call onSuccess");
                callBack.onSuccess(null);
                if (helper.taskManager.currentTask.isSync) {
                    MediaUtils.logInfo("MagicCreatorInfoHelper", "initLoader: reLoad: onSuccess: syncNext == true");
                    helper.taskManager.taskCallback.onRetry(id, helper.taskManager.tasks);
                }
            }

            @Override
            public void onError() {
                if (helper.taskManager == null) {
                    MediaUtils.logInfo("MagicCreatorInfoHelper", "initLoader: reLoad: onError: This has been released");
                    return;
                }

                if (callBack == null) {
                    MediaUtils.logInfo("MagicCreatorInfoHelper", "initLoader: reLoad: onError: callBack == null");
                    return;
                }

                MediaUtils.logInfo("MagicCreatorInfoHelper", "initLoader: reLoad: onError: before call onFail");
                // The error reply passes null to callBack.onFailure but, unlike onSuccess, is not
                // followed by the sync onRetry.
                callBack.onFailure(null);
            }
        });
        MediaUtils.logInfo("MagicCreatorInfoHelper",
                "upDateUI: preCreatorID = " + helper.preCreatorId + " preCreatorName = " + helper.lastCreatorName);
        // hideInfo runs first. contentView is then made visible only when preCreatorId is
        // non-empty and is not the excluded ID, lastCreatorName is non-empty, and toolWrapper
        // reports item 1001 enabled. For example, preCreatorId "A" with an empty lastCreatorName
        // leaves the name text unchanged and skips the visibility step.
        helper.hideInfo();
        // The name of this creator ID is never shown
        if (!TextUtils.isEmpty(helper.preCreatorId) && !helper.preCreatorId.equals("603911444")
                && !TextUtils.isEmpty(helper.lastCreatorName)) {
            MediaUtils.logInfo("MagicCreatorInfoHelper", "upDateUI: before setText");
            helper.nameView.setText(helper.lastCreatorName);
            if (helper.toolWrapper.isItemEnabled(1001)) {
                MediaUtils.logInfo("MagicCreatorInfoHelper", "upDateUI: isPanelShowing");
                MediaUtils.logInfo("MagicCreatorInfoHelper", "Show info: contentView == null? " + (helper.contentView == null));
                // A null contentView leaves only the name text updated.
                ViewGroup contentView = helper.contentView;
                if (contentView != null) {
                    contentView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
