/*
 * Holds one int result of a face child detection, set and read through a plain getter and setter
 * pair.
 */
package com.dalveren.sz.mediasdk.medianative.data;

public class SSZMediaFaceChildDetectOutputInfo {
    private int faceChildDetectResult;

    public int getFaceChildDetectResult() {
        return faceChildDetectResult;
    }

    public void setFaceChildDetectResult(int faceChildDetectResult) {
        this.faceChildDetectResult = faceChildDetectResult;
    }
}
