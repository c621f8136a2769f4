package com.dalveren.sz.mediasdk.load;

import com.dalveren.sz.mediasdk.config.SSZMediaCreatorInfoModel;

/**
 * Set on a job by the SDK's user: loads the info of the creator with the given id.
 */
public interface CreatorInfoProvider {

    void loadCreatorInfo(String creatorId, LoadCallback<SSZMediaCreatorInfoModel> callback);
}
