package com.dalveren.feeds.mediapick.rn.data;

import com.google.gson.annotations.SerializedName;

/**
 * The answer to the RN needVideoSignature call: whether a video upload needs a signature, with the
 * same error keys as the add-ons' ApiResponse.
 */
public class MediaSupportSignatureParam {
    @SerializedName("error")
    private int error;
    @SerializedName("errorMessage")
    private String errorMessage;
    @SerializedName("data")
    private SignatureParam data;

    public void setError(int error) {
        this.error = error;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setData(SignatureParam data) {
        this.data = data;
    }

    public static class SignatureParam {
        @SerializedName("needSignature")
        private boolean needSignature;

        public void setNeedSignature(boolean needSignature) {
            this.needSignature = needSignature;
        }
    }
}
