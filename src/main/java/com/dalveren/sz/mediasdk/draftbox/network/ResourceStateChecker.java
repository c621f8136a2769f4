/*
 * Checks whether every request of a ResourceDownloader has finished and, if so, reports the
 * combined result to its listener. It reads the owner's resources and hasUnavailableResource, then
 * sets busy, so only the first complete check notifies.
 */
package com.dalveren.sz.mediasdk.draftbox.network;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public class ResourceStateChecker implements Runnable {
    private static final String FLAG = "SSZMediaDraftBoxNetWorkHelper";

    public final ResourceDownloader owner;

    public ResourceStateChecker(ResourceDownloader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // An empty map never reports, and busy being true means a result was already sent.
        if (owner.resources.size() > 0 && !owner.busy) { //已通知过 不再触发
            boolean isSuccess = true;
            for (DraftBoxBaseRequest resource : owner.resources.values()) {
                //是否在执行 某个资源的网络请求 (7: 成功; 4、6: 已结束)
                boolean isExecuteIng = !(resource.resourceState == 7
                        || resource.resourceState == 4
                        || resource.resourceState == 6
                );
                MediaUtils.logInfo(FLAG, "refreshResourceState resourceType=" + resource.getTag() + " ," +
                        "isExecuteIng=" + isExecuteIng + " ，state=" + resource.resourceState);
                // Any request not in state 7, 4 or 6 ends this check without notifying; a later
                // run must check again.
                if (isExecuteIng) { //网络请求未结束 就直接返回
                    return;
                }
                // Success needs every request at 7; for example, one request in state 4 makes
                // isSuccess false but the listener is still notified.
                isSuccess &= resource.resourceState == 7;
            }
            MediaUtils.logInfo(FLAG, "refreshResourceState isSuccess=" + isSuccess + " ,hasNotAvailableResource=" + owner.hasUnavailableResource);
            String message = "";
            if (owner.hasUnavailableResource) {
                message = AppKitTools.getString(R.string.media_sdk_draft_offline_toast);
            }
            ResourceDownloader.RefreshListener listener = owner.listener;
            if (listener != null) {
                listener.onRefreshed(isSuccess, message);
            }
            owner.busy = true;
        }
    }
}
