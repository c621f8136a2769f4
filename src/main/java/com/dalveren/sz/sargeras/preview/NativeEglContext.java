/*
 * Keeps one native shared GL context handle for the player's rendering and creates or deletes it
 * through the "Sargeras" native library. createShareContext deletes any held handle, checks that
 * the default EGL display exists, requests a new native context and returns the EGL context
 * current on the calling thread. releaseNativeContext and finishRendering both delete a nonzero
 * handle and reset it to zero; finishRendering stops the player first. The handle field is the
 * only shared state, and zero means no native context is held.
 */
package com.dalveren.sz.sargeras.preview;

import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.GLUtils;

import com.dalveren.sz.sargeras.render.SSPEditorGLContext;
import com.dalveren.sz.sargeras.utils.NativeLibraryLoader;
import com.dalveren.sz.sargeras.utils.SSPEditorLogger;
import com.dalveren.sz.sspeditor.SSPEditorPlayer;

// 这里才是真实的Render
public class NativeEglContext {

    /**
     * May stay null; finishRendering then deletes the native context without stopping any player.
     */
    public SSPEditorPlayer player = null;

    /**
     * 客户端持有的原生EGL共享上下文句柄
     */
    public long nativeContextHandle = 0;

    public NativeEglContext(SSPEditorPlayer player) {
        this.player = player;
    }

    // 删除native层共享上下文
    public void releaseNativeContext() {
        // Zero means nothing is held, so a second call only re-clears the handle and makes no
        // native call.
        if (nativeContextHandle != 0) {
            SSPEditorLogger.i("SSPEditorPreviewManager.Render", "deleteNativeContext start " + nativeContextHandle);
            // If the library cannot load, the native delete is skipped but the handle is still
            // cleared below.
            if (NativeLibraryLoader.loadNativeLibrary("Sargeras")) {
                SSPEditorGLContext.deleteNativeContext(nativeContextHandle, SSPEditorGLContext.CONTEXT_BUSINESS_PLYAYER);
            }
            SSPEditorLogger.i("SSPEditorPreviewManager.Render", "deleteNativeContext end ");
        }

        // Cleared even when the delete was skipped, so a stale handle is never deleted or reused
        // later.
        nativeContextHandle = 0;
    }

    // 完成渲染时，停止播放器并销毁原生共享上下文
    public void finishRendering() {
        SSPEditorLogger.i("SSPEditorPreviewManager.Render", "onRendererFinish");

        if (nativeContextHandle != 0) {
            if (player != null) {
                // 销毁原生共享上下文前，先停止播放器
                player.stop();
            }

            SSPEditorLogger.i("SSPEditorPreviewManager.Render", "deleteNativeContext start " + nativeContextHandle);
            if (NativeLibraryLoader.loadNativeLibrary("Sargeras")) {
                SSPEditorGLContext.deleteNativeContext(nativeContextHandle, SSPEditorGLContext.CONTEXT_BUSINESS_PLYAYER);
            }
            SSPEditorLogger.i("SSPEditorPreviewManager.Render", "deleteNativeContext end ");
        }

        nativeContextHandle = 0;
    }

    /**
     * 创建原生层的共享上下文
     *
     * @return 上层EGL 共享上下文
     */
    public EGLContext createShareContext() {
        // Without the native library no handle is created or touched, and the caller still gets
        // the current EGL context.
        if (!NativeLibraryLoader.loadNativeLibrary("Sargeras")) {
            return EGL14.eglGetCurrentContext();
        }
        // The old handle must be deleted here because the assignment below would otherwise
        // overwrite it without deleting it.
        if (nativeContextHandle != 0) {
            SSPEditorLogger.i("SSPEditorPreviewManager.Render", "native egl context exist, delete it");
            SSPEditorGLContext.deleteNativeContext(nativeContextHandle, SSPEditorGLContext.CONTEXT_BUSINESS_PLYAYER);
        }

        // 获取默认显示设备。
        EGLDisplay eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        // The display is only checked for existence; it is neither stored nor initialised here.
        if (eglDisplay == EGL14.EGL_NO_DISPLAY) {
            throw new RuntimeException("eglGetDisplay failed" + GLUtils.getEGLErrorString(EGL14.eglGetError()));
        }

        SSPEditorLogger.i("SSPEditorPreviewManager.Render", "Create the native share context");
        nativeContextHandle = SSPEditorGLContext.newNativeContext(SSPEditorGLContext.CONTEXT_BUSINESS_PLYAYER);
        // Failure is only logged; the handle stays 0, so later release calls skip the native
        // delete.
        if (nativeContextHandle == 0) {
            SSPEditorLogger.e("SSPEditorPreviewManager.Render", "Create the native share context failed");
        }

        // The returned context is whatever is current on the calling thread and is not derived
        // from the native handle.
        return EGL14.eglGetCurrentContext();
    }
}
