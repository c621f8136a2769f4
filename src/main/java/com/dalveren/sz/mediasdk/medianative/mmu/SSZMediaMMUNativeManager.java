/*
 * Process-wide holder for the MMU feature objects. Each of the eight slots starts null; a getter
 * creates its object on first use and keeps it, and a matching release method frees it and clears
 * the slot, so the next getter call builds a new one. Every getter and release method locks on the
 * class object, so creation and release never overlap across any of the slots. The template
 * getters fill separate slots with the same classes, so template work and regular work each get
 * their own instance and native setup.
 */
package com.dalveren.sz.mediasdk.medianative.mmu;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

/**
 * Lazily creates and releases the native MMU function instances.
 **/
public class SSZMediaMMUNativeManager {

    private final static String TAG = SSZMediaMMUNativeManager.class.getSimpleName();

    /**
     * Set once by getInstance and never cleared; release frees the feature objects but keeps this
     * manager.
     */
    private static SSZMediaMMUNativeManager sInstance;

    /**
     * Each slot is typed as the base class, and only its own getter stores an object in it, so the
     * cast in that getter always matches; the release methods set it back to null.
     */
    private SSZMediaAbsMMUFunc mSSZMediaNativeHumanSegment;
    private SSZMediaAbsMMUFunc mSSZMediaNativeHeadSegment;
    private SSZMediaAbsMMUFunc mSSZMediaNativeDetector;

    private SSZMediaAbsMMUFunc mSSZTemplateMediaNativeHeadSegment;
    private SSZMediaAbsMMUFunc mSSZTemplateMediaNativeHumanSegment;
    private SSZMediaAbsMMUFunc mSSZMediaNativeFaceDetector;
    private SSZMediaAbsMMUFunc mSSZMediaNativeFaceSwap;
    private SSZMediaAbsMMUFunc mSSZMediaNativeFaceChild;

    private SSZMediaMMUNativeManager() {
    }

    /**
     * Checks, locks on the class object, then checks again, so concurrent first callers all get
     * the one instance.
     */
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
     * Reads the slot once into a local and takes the class lock only when it is null, then rereads
     * it, so two threads racing here build one object. The constructor runs setUp under that lock
     * when isAvailable is true. A caller that kept the returned object still holds it after
     * releaseHumanSegment, while a later call here returns a fresh one.
     */
    public SSZMediaNativeHumanSegment getNativeHumanSegment() {
        SSZMediaAbsMMUFunc segment = mSSZMediaNativeHumanSegment;
        if (segment == null) {
            synchronized (SSZMediaMMUNativeManager.class) {
                segment = mSSZMediaNativeHumanSegment;
                if (segment == null) {
                    segment = new SSZMediaNativeHumanSegment();
                    mSSZMediaNativeHumanSegment = segment;
                }
            }
        }
        return (SSZMediaNativeHumanSegment) segment;
    }

    /**
     * Same lazy pattern as getNativeHumanSegment, for the regular head segment slot.
     */
    public SSZMediaNativeHeadSegment getNativeHeadSegment() {
        SSZMediaAbsMMUFunc segment = mSSZMediaNativeHeadSegment;
        if (segment == null) {
            synchronized (SSZMediaMMUNativeManager.class) {
                segment = mSSZMediaNativeHeadSegment;
                if (segment == null) {
                    segment = new SSZMediaNativeHeadSegment();
                    mSSZMediaNativeHeadSegment = segment;
                }
            }
        }
        return (SSZMediaNativeHeadSegment) segment;
    }


    /**
     * Builds its own SSZMediaNativeHeadSegment, distinct from the one getNativeHeadSegment
     * returns, so releasing one leaves the other in place.
     */
    public SSZMediaNativeHeadSegment getTemplateNativeHeadSegment() {
        SSZMediaAbsMMUFunc segment = mSSZTemplateMediaNativeHeadSegment;
        if (segment == null) {
            synchronized (SSZMediaMMUNativeManager.class) {
                segment = mSSZTemplateMediaNativeHeadSegment;
                if (segment == null) {
                    segment = new SSZMediaNativeHeadSegment();
                    mSSZTemplateMediaNativeHeadSegment = segment;
                }
            }
        }
        return (SSZMediaNativeHeadSegment) segment;
    }


    /**
     * Separate human segment instance with its own native setup, apart from the one
     * getNativeHumanSegment returns.
     */
    public SSZMediaNativeHumanSegment getTemplateNativeHumanSegment() {
        SSZMediaAbsMMUFunc segment = mSSZTemplateMediaNativeHumanSegment;
        if (segment == null) {
            synchronized (SSZMediaMMUNativeManager.class) {
                segment = mSSZTemplateMediaNativeHumanSegment;
                if (segment == null) {
                    segment = new SSZMediaNativeHumanSegment();
                    mSSZTemplateMediaNativeHumanSegment = segment;
                }
            }
        }
        return (SSZMediaNativeHumanSegment) segment;
    }


    /**
     * Lazily creates the shared SSZMediaNativeDetector with the same double check as the other
     * getters.
     */
    public SSZMediaNativeDetector getNativeDetector() {
        SSZMediaAbsMMUFunc detector = mSSZMediaNativeDetector;
        if (detector == null) {
            synchronized (SSZMediaMMUNativeManager.class) {
                detector = mSSZMediaNativeDetector;
                if (detector == null) {
                    detector = new SSZMediaNativeDetector();
                    mSSZMediaNativeDetector = detector;
                }
            }
        }
        return (SSZMediaNativeDetector) detector;
    }

    /**
     * Same pattern for the face detector slot.
     */
    public SSZMediaNativeFaceDetector getNativeFaceDetector() {
        SSZMediaAbsMMUFunc detector = mSSZMediaNativeFaceDetector;
        if (detector == null) {
            synchronized (SSZMediaMMUNativeManager.class) {
                detector = mSSZMediaNativeFaceDetector;
                if (detector == null) {
                    detector = new SSZMediaNativeFaceDetector();
                    mSSZMediaNativeFaceDetector = detector;
                }
            }
        }
        return (SSZMediaNativeFaceDetector) detector;
    }

    /**
     * Same pattern for the face swap slot.
     */
    public SSZMediaNativeFaceSwap getNativeFaceSwap() {
        SSZMediaAbsMMUFunc faceSwap = mSSZMediaNativeFaceSwap;
        if (faceSwap == null) {
            synchronized (SSZMediaMMUNativeManager.class) {
                faceSwap = mSSZMediaNativeFaceSwap;
                if (faceSwap == null) {
                    faceSwap = new SSZMediaNativeFaceSwap();
                    mSSZMediaNativeFaceSwap = faceSwap;
                }
            }
        }
        return (SSZMediaNativeFaceSwap) faceSwap;
    }

    /**
     * Same pattern for the face child detector slot.
     */
    public SSZMediaNativeFaceChildDetector getNativeFaceChild() {
        SSZMediaAbsMMUFunc detector = mSSZMediaNativeFaceChild;
        if (detector == null) {
            synchronized (SSZMediaMMUNativeManager.class) {
                detector = mSSZMediaNativeFaceChild;
                if (detector == null) {
                    detector = new SSZMediaNativeFaceChildDetector();
                    mSSZMediaNativeFaceChild = detector;
                }
            }
        }
        return (SSZMediaNativeFaceChildDetector) detector;
    }

    /**
     * Frees all eight slots in a fixed order, skipping empty ones. Each step takes the class lock
     * on its own, so the sequence as a whole is not one locked block, and a getter called from
     * another thread in between can refill a slot already freed.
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
     * Under the class lock, an empty slot returns at once, so repeat calls do nothing and log
     * nothing. Otherwise the object's release runs, which reaches releaseSelf only if isAvailable
     * is true, and the slot is cleared. The log line runs after the lock is dropped.
     */
    public void releaseHumanSegment() {
        synchronized (SSZMediaMMUNativeManager.class) {
            if (mSSZMediaNativeHumanSegment == null) {
                return;
            }
            mSSZMediaNativeHumanSegment.release();
            mSSZMediaNativeHumanSegment = null;
        }
        MediaUtils.logDebug(TAG,"released SSZMediaNativeHumanSegment");
    }

    /**
     * Same locked free-and-clear steps as releaseHumanSegment, for the head segment slot.
     */
    public void releaseHeadSegment() {
        synchronized (SSZMediaMMUNativeManager.class) {
            if (mSSZMediaNativeHeadSegment == null) {
                return;
            }
            mSSZMediaNativeHeadSegment.release();
            mSSZMediaNativeHeadSegment = null;
        }
        MediaUtils.logDebug(TAG,"released SSZMediaNativeHeadSegment");
    }


    /**
     * For the detector, this release ends in releaseInternal, which calls nativeRelease at most
     * once per setUp.
     */
    public void releaseDetector() {
        synchronized (SSZMediaMMUNativeManager.class) {
            if (mSSZMediaNativeDetector == null) {
                return;
            }
            mSSZMediaNativeDetector.release();
            mSSZMediaNativeDetector = null;
        }
        MediaUtils.logDebug(TAG,"released SSZMediaNativeDetector");
    }

    /**
     * Same steps for the template head segment slot.
     */
    public void releaseTemplateHeadSegment() {
        synchronized (SSZMediaMMUNativeManager.class) {
            if (mSSZTemplateMediaNativeHeadSegment == null) {
                return;
            }
            mSSZTemplateMediaNativeHeadSegment.release();
            mSSZTemplateMediaNativeHeadSegment = null;
        }
        MediaUtils.logDebug(TAG,"released SSZTemplateMediaNativeHeadSegment");
    }

    /**
     * Same steps for the template human segment slot.
     */
    public void releaseTemplateHumanSegment() {
        synchronized (SSZMediaMMUNativeManager.class) {
            if (mSSZTemplateMediaNativeHumanSegment == null) {
                return;
            }
            mSSZTemplateMediaNativeHumanSegment.release();
            mSSZTemplateMediaNativeHumanSegment = null;
        }
        MediaUtils.logDebug(TAG, "released SSZTemplateMediaNativeHumanSegment");
    }


    /**
     * Same steps for the face detector slot.
     */
    public void releaseFaceDetector() {
        synchronized (SSZMediaMMUNativeManager.class) {
            if (mSSZMediaNativeFaceDetector == null) {
                return;
            }
            mSSZMediaNativeFaceDetector.release();
            mSSZMediaNativeFaceDetector = null;
        }
        MediaUtils.logDebug(TAG, "released SSZMediaNativeFaceDetector");
    }

    /**
     * Same steps for the face swap slot.
     */
    public void releaseFaceSwap() {
        synchronized (SSZMediaMMUNativeManager.class) {
            if (mSSZMediaNativeFaceSwap == null) {
                return;
            }
            mSSZMediaNativeFaceSwap.release();
            mSSZMediaNativeFaceSwap = null;
        }
        MediaUtils.logDebug(TAG, "released SSZMediaNativeFaceSwap");
    }

    /**
     * Same steps for the face child detector slot.
     */
    public void releaseFaceChild() {
        synchronized (SSZMediaMMUNativeManager.class) {
            if (mSSZMediaNativeFaceChild == null) {
                return;
            }
            mSSZMediaNativeFaceChild.release();
            mSSZMediaNativeFaceChild = null;
        }
        MediaUtils.logDebug(TAG, "released mSSZMediaNativeFaceChild");
    }
}
