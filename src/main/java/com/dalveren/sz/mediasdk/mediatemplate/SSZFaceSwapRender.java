/*
 * Wraps a native face-swap engine behind one shared, reference-counted renderer. Loading the class
 * loads four native libraries, and the constructor calls nativeSetUp before anything else. Callers
 * take the instance from getInstance and call use(). They set a model path, whose native result
 * sets the init flag, and a template path. They then process raw image bytes or a Bitmap, with
 * results written into the supplied output info. unUse() lowers the count and, on reaching zero,
 * releases native state and clears the shared instance, so a later getInstance builds a fresh
 * renderer.
 */
package com.dalveren.sz.mediasdk.mediatemplate;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.base.AbstractMediaRenderer;
import com.dalveren.sz.mediasdk.base.SSZMediaMMUImageOutputInfo;
import com.dalveren.sz.mediasdk.base.SSZMediaOutputInfo;

public class SSZFaceSwapRender extends AbstractMediaRenderer {

    private final static String TAG = SSZFaceSwapRender.class.getSimpleName();
    /**
     * Native calls report success as 0, and setModelPath and faceSwapProcessBitmap treat any other
     * code as failure.
     */
    private static final int RESULT_FACE_SWAP_SUCCESS = 0;

    private String modelPath;

    /**
     * True only after the latest nativeSetModelPath succeeded; together with hasReleased it
     * decides whether release and finalize reach nativeRelease.
     */
    private boolean hasInit = false;

    private boolean hasReleased = false;

    private long mNativeContext;

    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built renderer.
     */
    private static volatile SSZFaceSwapRender instance = null;
    /**
     * Read and written only under the class lock in use and unUse.
     */
    private static int refeCount = 0;

    static {
        // Loading here, at class initialisation, binds the native methods before the constructor's
        // nativeSetUp runs.
        System.loadLibrary("smm");
        System.loadLibrary("MNN");
        System.loadLibrary("EffectCore");
        System.loadLibrary("mediatemplate");
    }

    public SSZFaceSwapRender() {
        nativeSetUp();
    }

    /**
     * Does not change the reference count, so each caller must pair use() with unUse() for the
     * count to reach zero.
     */
    public static SSZFaceSwapRender getInstance() {
        if (instance == null) {
            synchronized (SSZFaceSwapRender.class) {
                if (instance == null) {
                    instance = new SSZFaceSwapRender();
                }
            }
        }
        return instance;
    }

    public SSZFaceSwapRender use() {
        synchronized (SSZFaceSwapRender.class) {
            refeCount ++;
            return this;
        }
    }

    /**
     * Returns true only when this call took the count to zero and ran release; clearing instance
     * makes the next getInstance create a new renderer with its own nativeSetUp.
     */
    public boolean unUse() {
        boolean isRealRelease = false;
        synchronized (SSZFaceSwapRender.class) {
            refeCount --;
            if (refeCount == 0) {
                //进行释放
                release();
                isRealRelease = true;
                instance = null;
            }
            return isRealRelease;
        }
    }

    /**
     * hasInit follows the latest call, so a failing path resets it to false even after an earlier
     * success.
     */
    public boolean setModelPath(String modelPath) {
        this.modelPath = modelPath;
        boolean isSuccess = nativeSetModelPath(this.modelPath) == RESULT_FACE_SWAP_SUCCESS;
        hasInit = isSuccess;
        return isSuccess;
    }

    public boolean isInit() {
        return hasInit;
    }

    private String templatePath;
    public void setTemplatePath(String templatePath) {
        this.templatePath = templatePath;
    }

    /**
     * With no template path set it returns without touching native code; any output reaches the
     * caller only through outputInfo.
     */
    public void faceSwapProcess(byte[] imgData, int imgWidth, int imgHeight, int imgStride, int imgFormat, SSZMediaMMUImageOutputInfo outputInfo) {
        if(TextUtils.isEmpty(templatePath)) {
            return;
        }
        nativeProcess(templatePath, imgData, imgWidth, imgHeight, imgStride, imgFormat, outputInfo);
    }

    /**
     * A null or recycled bitmap gives false without a native call; templatePath is passed as it
     * stands, with no emptiness check here.
     */
    public boolean faceSwapProcessBitmap(Bitmap bitmap, int templateFaceCount, int userFaceCount, int maxFaces, int faceIndex, SSZMediaMMUImageOutputInfo imageOutputInfo){
        if(bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        return nativeProcessByBitmap(templatePath, bitmap, templateFaceCount, userFaceCount, maxFaces, faceIndex, imageOutputInfo) == RESULT_FACE_SWAP_SUCCESS;
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void render(float progress, SSZMediaOutputInfo outputInfo) {
        super.render(progress, outputInfo);
    }

    @Override
    public synchronized void release() {
        // Native release runs once for the state built in the constructor. Later calls return at
        // once until the renderer is initialised again.
        if(!hasInit && hasReleased) {
            return;
        }
        nativeRelease();
        hasReleased = true;
        hasInit = false;
        super.release();
    }

    @Override
    public void finalize() throws Throwable {
        try {
            // Releases only if a model is still initialised or native release never ran, which
            // keeps finalize from repeating an earlier release.
            if(hasInit || !hasReleased) {
                release();
            }
        } finally {
            super.finalize();
        }
    }

    private native void nativeSetUp();

    private native int nativeSetModelPath(String modelPath);

    private native int nativeProcess(String templateData, byte[] imgData, int imgWidth, int imgHeight, int imgStride, int imgFormat, SSZMediaMMUImageOutputInfo outputInfo);

    private native int nativeProcessByBitmap(String templateData,
                                             Bitmap bitmap,
                                             int templateFaceCount,
                                             int userFaceCount,
                                             int maxFaces,
                                             int faceIndex,
                                             SSZMediaMMUImageOutputInfo imageOutputInfo);

    private native void nativeRelease();

}
