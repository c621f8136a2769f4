package com.dalveren.spspdt.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.view.WindowManager;

import com.dalveren.sdk.spspdt.StringGuard;

import java.math.BigDecimal;

/**
 * Static display and GPU readers. Each returns a fallback of 0, -1 or null entries instead of
 * throwing.
 */
public final class DeviceDisplayInfo {

    /**
     * Avoid instantiation.
     */
    private DeviceDisplayInfo() {
        // Always throws, so reflective instantiation fails as well.
        throw new UnsupportedOperationException(StringGuard.decrypt("3A4F0C515E681B4F59211C1B515E3B060E442A4F02551E6141", "Ooo00Ooo0"));
    }

    /**
     * Returns the sets Height of the screen.
     */
    public static int getScreenHeight(Context context) {
        // getRealSize reports the full display, with no system decorations subtracted. Any
        // throwable, including a null context, gives 0.
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(StringGuard.decrypt("1806212B5F18", "ooOO0oo0O"));
            Point point = new Point();
            windowManager.getDefaultDisplay().getRealSize(point);
            return point.y;

        } catch (Throwable throwable) {
            LogUtil.logWarnThrowable(throwable);
            return 0;
        }
    }

    /**
     * Returns the sets Width of the screen.
     */
    public static int getScreenWidth(Context context) {
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(StringGuard.decrypt("4759212B2038", "00OOOOOO0"));
            Point point = new Point();
            windowManager.getDefaultDisplay().getRealSize(point);
            return point.x;

        } catch (Throwable throwable) {
            LogUtil.logWarnThrowable(throwable);
            return 0;
        }
    }

    /**
     * Return Graphics Info
     */
    public static String[] getGlStrings(Context context) {
        // Holds the vendor, renderer and version in slots 0 to 2. Entries stay null when the
        // context is null or any step throws. A throw part-way through skips the release calls.
        String[] graphics = new String[3];
        if (context == null) {
            return graphics;
        }

        try {
            // Initialize EGL
            EGLDisplay eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            int[] version = new int[2];
            // The major version is written to version[0] and the minor version to version[1].
            EGL14.eglInitialize(eglDisplay, version, 0, version, 1);
            // construct a valid configuration
            int[] configAttributes = new int[]{
                    EGL14.EGL_COLOR_BUFFER_TYPE, EGL14.EGL_RGB_BUFFER,
                    EGL14.EGL_LEVEL, 0,
                    EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                    EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
                    EGL14.EGL_NONE
            };
            EGLConfig[] eglConfig = new EGLConfig[1];
            int[] numConfig = new int[1];
            EGL14.eglChooseConfig(eglDisplay,
                    configAttributes, 0,
                    eglConfig, 0, eglConfig.length,
                    numConfig, 0);

            // 64x64 pbuffer surface
            int[] surfaceAttributes = {EGL14.EGL_WIDTH, 64, EGL14.EGL_HEIGHT, 64, EGL14.EGL_NONE};
            EGLSurface eglSurface = EGL14.eglCreatePbufferSurface(eglDisplay, eglConfig[0], surfaceAttributes, 0);

            int[] contextAttributes = new int[]{
                    EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                    EGL14.EGL_NONE
            };
            EGLContext eglContext = EGL14.eglCreateContext(eglDisplay, eglConfig[0], EGL14.EGL_NO_CONTEXT, contextAttributes, 0);

            // The GL queries below need a context that is current on this thread.
            EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);

            // get max texture size
            int[] textureSize = new int[1];
            GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, textureSize, 0);

            graphics[0] = GLES20.glGetString(GLES20.GL_VENDOR);
            graphics[1] = GLES20.glGetString(GLES20.GL_RENDERER);
            graphics[2] = GLES20.glGetString(GLES20.GL_VERSION);

            // release GL
            EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(eglDisplay, eglSurface);
            EGL14.eglDestroyContext(eglDisplay, eglContext);
            EGL14.eglTerminate(eglDisplay);
        } catch (Throwable throwable) {
            LogUtil.logWarnThrowable(throwable);
            throwable.printStackTrace();
        }
        return graphics;
    }

    /**
     * Return device density dpi value
     */
    public static int getDensityDpi() {
        try {
            return Resources.getSystem().getDisplayMetrics().densityDpi;
        } catch (Throwable throwable) {
            LogUtil.logWarnThrowable(throwable);
        }
        return 0;
    }

    /**
     * Returns the refresh rate of the default display, rounded half up to one decimal,
     * or -1 when it cannot be read.
     */
    public static float getRefreshRate2(Context context) {
        float refreshRate = -1;
        if(context == null) {
            return refreshRate;
        }
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(StringGuard.decrypt("1826210B0018", "oOOooooO0"));
            if(windowManager != null) {
                refreshRate = windowManager.getDefaultDisplay().getRefreshRate();
                // Rounds half up to one decimal. For example, 59.94 gives 59.9 and 60.0001 gives
                // 60.0.
                refreshRate = BigDecimal.valueOf(refreshRate).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return refreshRate;
    }

    /**
     * Reads an integer system setting, -1 when absent.
     */
    public static int getSettingIntPrimary(ContentResolver mContentResolver) {
        // The three setting readers differ only in the decrypted setting name.
        return PackageUtils.getSettingValue(mContentResolver,
                StringGuard.decrypt("430C3D550A21300D1D59082744012A1C1C305D002B55", "0oO0oOooo"),
                -1).intValue();
    }

    /**
     * Reads an integer system setting, -1 when absent.
     */
    public static int getSettingIntSecondary(ContentResolver mContentResolver) {
        return PackageUtils.getSettingValue(mContentResolver,
                StringGuard.decrypt("1C533D0A0A216F2056096F3B06022A5F3A44", "o0OooO0O0"),
                -1).intValue();
    }

    /**
     * Reads an integer system setting, -1 when absent.
     */
    public static int getSettingIntTertiary(ContentResolver mContentResolver) {
        return PackageUtils.getSettingValue(mContentResolver,
                StringGuard.decrypt("1C0C422A0A2130521D0608583B012A1C43", "oo0OoOo0o"),
                -1).intValue();
    }
}
