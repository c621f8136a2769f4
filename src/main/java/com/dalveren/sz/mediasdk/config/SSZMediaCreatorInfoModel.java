package com.dalveren.sz.mediasdk.config;

import java.io.Serializable;

/**
 * A template's or magic's creator as the job's CreatorInfoProvider loads it. firstUsed marks info
 * that has not been shown yet.
 */
public class SSZMediaCreatorInfoModel implements Serializable {

    private String avatarUrl;
    private String creatorName;
    private boolean firstUsed;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public boolean getFirstUsed() {
        return firstUsed;
    }

    public void setFirstUsed(boolean firstUsed) {
        this.firstUsed = firstUsed;
    }
}
