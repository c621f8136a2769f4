package com.dalveren.sz.mediasdk.medianative.mmu;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

/**
 * Lazily creates and releases the native MMU function instances.
 **/
public class SSZMediaMMUNativeManager {

    private final static String TAG = SSZMediaMMUNativeManager.class.getSimpleName();

    /**
     * Lives for the process lifetime. release() frees the native instances but keeps this object.
     */
    private static SSZMediaMMUNativeManager sInstance;

    /**
     * Fields are typed as the base class. Each getter assigns only its own concrete type, so the
     * cast on return holds.
     */
    private SSZMediaAbsMMUFunc mSSZMediaNativeHumanSegment;
    private SSZMediaAbsMMUFunc mSSZMediaNativeHeadSegment;
    private SSZMediaAbsMMUFunc mSSZMediaNativeDetector;

    /**
     * Template instances are separate objects from the ones above, each with its own native setup
     * and release.
     */
    private SSZMediaAbsMMUFunc mSSZTemplateMediaNativeHeadSegment;
    private SSZMediaAbsMMUFunc mSSZTemplateMediaNativeHumanSegment;
    private SSZMediaAbsMMUFunc mSSZMediaNativeFaceDetector;
    private SSZMediaAbsMMUFunc mSSZMediaNativeFaceSwap;
    private SSZMediaAbsMMUFunc mSSZMediaNativeFaceChild;

    private SSZMediaMMUNativeManager() {
    }

    public static SSZMediaMMUNativeManager getInstance() {
        if (sInstance == null) {
            synchronized (SSZMediaMMUNativeManager.class) {
                if (sInstance == null) {
                    sInstance = new SSZMediaMMUNativeManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Creates the instance on the first call, and construction runs setUp. The first MMU object
     * created also loads the native libraries. The same object is returned until
     * releaseHumanSegment clears it.
     */
    public SSZMediaNativeHumanSegment getNativeHumanSegment() {
        if (mSSZMediaNativeHumanSegment == null) {
            synchronized (SSZMediaMMUNativeManager.class) {
                if (mSSZMediaNativeHumanSegment == null) {
                    mSSZMediaNativeHumanSegment = new SSZMediaNativeHumanSegment();
                }
            }
        }
        return (SSZMediaNativeHumanSegment) mSSZMediaNativeHumanSegment;
    }

    public SSZMediaNativeHeadSegment getNativeHeadSegment() {
        if (mSSZMediaNativeHeadSegment == null) {
            synchronized (SSZMediaMMUNativeManager.class) {
                if (mSSZMediaNativeHeadSegment == null) {
                    mSSZMediaNativeHeadSegment = new SSZMediaNativeHeadSegment();
                }
            }
        }
        return (SSZMediaNativeHeadSegment) mSSZMediaNativeHeadSegment;
    }


    /**
     * Returns a different instance from getNativeHeadSegment, so releasing one leaves the other
     * usable.
     */
    public SSZMediaNativeHeadSegment getTemplateNativeHeadSegment() {
        if (mSSZTemplateMediaNativeHeadSegment == null) {
            synchronized (SSZMediaMMUNativeManager.class) {
                if (mSSZTemplateMediaNativeHeadSegment == null) {
                    mSSZTemplateMediaNativeHeadSegment = new SSZMediaNativeHeadSegment();
                }
            }
        }
        return (SSZMediaNativeHeadSegment) mSSZTemplateMediaNativeHeadSegment;
    }


    /**
     * Separate from getNativeHumanSegment's instance; it is cleared only by
     * releaseTemplateHumanSegment.
     */
    public SSZMediaNativeHumanSegment getTemplateNativeHumanSegment() {
        if (mSSZTemplateMediaNativeHumanSegment == null) {
            synchronized (SSZMediaMMUNativeManager.class) {
                if (mSSZTemplateMediaNativeHumanSegment == null) {
                    mSSZTemplateMediaNativeHumanSegment = new SSZMediaNativeHumanSegment();
                }
            }
        }
        return (SSZMediaNativeHumanSegment) mSSZTemplateMediaNativeHumanSegment;
    }


    public SSZMediaNativeDetector getNativeDetector() {
        if (mSSZMediaNativeDetector == null) {
            synchronized (SSZMediaMMUNativeManager.class) {
                if (mSSZMediaNativeDetector == null) {
                    mSSZMediaNativeDetector = new SSZMediaNativeDetector();
                }
            }
        }
        return (SSZMediaNativeDetector) mSSZMediaNativeDetector;
    }

    public SSZMediaNativeFaceDetector getNativeFaceDetector() {
        if (mSSZMediaNativeFaceDetector == null) {
            synchronized (SSZMediaMMUNativeManager.class) {
                if (mSSZMediaNativeFaceDetector == null) {
                    mSSZMediaNativeFaceDetector = new SSZMediaNativeFaceDetector();
                }
            }
        }
        return (SSZMediaNativeFaceDetector) mSSZMediaNativeFaceDetector;
    }

    public SSZMediaNativeFaceSwap getNativeFaceSwap() {
        if (mSSZMediaNativeFaceSwap == null) {
            synchronized (SSZMediaMMUNativeManager.class) {
                if (mSSZMediaNativeFaceSwap == null) {
                    mSSZMediaNativeFaceSwap = new SSZMediaNativeFaceSwap();
                }
            }
        }
        return (SSZMediaNativeFaceSwap) mSSZMediaNativeFaceSwap;
    }

    /**
     * Same lazy creation under the class lock as the other getters, returning the face-child
     * detector type.
     */
    public SSZMediaNativeFaceChildDetector getNativeFaceChild() {
        if (mSSZMediaNativeFaceChild == null) {
            synchronized (SSZMediaMMUNativeManager.class) {
                if (mSSZMediaNativeFaceChild == null) {
                    mSSZMediaNativeFaceChild = new SSZMediaNativeFaceChildDetector();
                }
            }
        }
        return (SSZMediaNativeFaceChildDetector) mSSZMediaNativeFaceChild;
    }

    /**
     * Releases every instance that exists. Null fields are skipped, so a second call, or a call
     * before any getter, does nothing extra.
     */
    public void release() {
        releaseHumanSegment();
        releaseHeadSegment();
        releaseDetector();

        releaseTemplateHeadSegment();
        releaseTemplateHumanSegment();

        releaseFaceDetector();
        releaseFaceSwap();
        releaseFaceChild();

        MediaUtils.logDebug(TAG,"released SSZMediaMMUNativeManager");
    }

    /**
     * Nulling after release makes the next getter build and set up a fresh instance instead of
     * returning the released one.
     */
    public void releaseHumanSegment() {
        if (mSSZMediaNativeHumanSegment == null) {
            return;
        }
        mSSZMediaNativeHumanSegment.release();
        mSSZMediaNativeHumanSegment = null;
        MediaUtils.logDebug(TAG,"released SSZMediaNativeHumanSegment");
    }

    public void releaseHeadSegment() {
        if (mSSZMediaNativeHeadSegment == null) {
            return;
        }

        mSSZMediaNativeHeadSegment.release();
        mSSZMediaNativeHeadSegment = null;
        MediaUtils.logDebug(TAG,"released SSZMediaNativeHeadSegment");
    }


    public void releaseDetector() {
        if (mSSZMediaNativeDetector == null) {
            return;
        }

        mSSZMediaNativeDetector.release();
        mSSZMediaNativeDetector = null;
        MediaUtils.logDebug(TAG,"released SSZMediaNativeDetector");
    }

    public void releaseTemplateHeadSegment() {
        if (mSSZTemplateMediaNativeHeadSegment == null) {
            return;
        }
        mSSZTemplateMediaNativeHeadSegment.release();
        mSSZTemplateMediaNativeHeadSegment = null;
        MediaUtils.logDebug(TAG,"released SSZTemplateMediaNativeHeadSegment");
    }

    public void releaseTemplateHumanSegment() {
        if (mSSZTemplateMediaNativeHumanSegment == null) {
            return;
        }
        mSSZTemplateMediaNativeHumanSegment.release();
        mSSZTemplateMediaNativeHumanSegment = null;
        MediaUtils.logDebug(TAG, "released SSZTemplateMediaNativeHumanSegment");
    }


    public void releaseFaceDetector() {
        if (mSSZMediaNativeFaceDetector == null) {
            return;
        }
        mSSZMediaNativeFaceDetector.release();
        mSSZMediaNativeFaceDetector = null;
        MediaUtils.logDebug(TAG, "released SSZMediaNativeFaceDetector");
    }

    public void releaseFaceSwap() {
        if (mSSZMediaNativeFaceSwap == null) {
            return;
        }
        mSSZMediaNativeFaceSwap.release();
        mSSZMediaNativeFaceSwap = null;
        MediaUtils.logDebug(TAG, "released SSZMediaNativeFaceSwap");
    }

    public void releaseFaceChild() {
        if (mSSZMediaNativeFaceChild == null) {
            return;
        }
        mSSZMediaNativeFaceChild.release();
        mSSZMediaNativeFaceChild = null;
        MediaUtils.logDebug(TAG, "released mSSZMediaNativeFaceChild");
    }
}
