package com.dalveren.sz.mediasdk.medianative.mmu;

/**
 * Stand-in for the MMU library's face detector
 * (native code, not in the tree): the libraries never load here, so it holds no model and finds nothing.
 */
public class SSZMediaNativeFaceDetector extends SSZMediaAbsMMUFunc {

    @Override
    public void setUp() {
    }

    @Override
    public void releaseSelf() {
    }
}
