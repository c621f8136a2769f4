/*
 * Reports encoder outcomes as camera events. Errors are sent as negative numbers and the chosen
 * encode mode as the matching positive numbers. For type 1, code 1 gives 8004 or -8004, and codes
 * 0 or 2 give 8005 or -8005. For type 0, code 8 gives 8006 or -8006, and code 4 gives 8007 or
 * -8007. Any other type and code pair sends nothing.
 */
package com.dalveren.sz.mediacamera.apis.internal;

import android.os.Handler;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public class VideoEncodeEventDispatcher extends BaseEventDispatcher {

    public VideoEncodeEventDispatcher(Handler handler) {
        super(handler);
    }

    /**
     * 上报编码中出现错误信息
     */
    public void reportHardwareError(int code) {
        // Only code 1 is reported; every other hardware error code is dropped.
        switch (code) {
            case 1:
                dispatchEvent(-8008, null);
                break;
            default:
                break;
        }
    }

    /**
     * 上报编码错误
     */
    public void reportEncodeError(int type, int code) {
        switch (type) {
            case 0:
                if (code == 8) {
                    dispatchEvent(-8006, null);
                } else if (code == 4) {
                    dispatchEvent(-8007, null);
                }
                break;
            case 1:
                if (code == 1) {
                    dispatchEvent(-8004, null);
                } else if (code == 0
                        || code == 2) {
                    dispatchEvent(-8005, null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 上报编码模式
     */
    public void reportEncodeMode(int type, int code) {
        switch (type) {
            case 0:
                if (code == 8) {
                    dispatchEvent(8006, null);
                } else if (code == 4) {
                    dispatchEvent(8007, null);
                }
                break;
            case 1:
                if (code == 1) {
                    // The mode is logged as well as dispatched, so both log lines appear only for
                    // type 1.
                    MediaUtils.logInfo("DEVTAG", "setup Video HardWare Encode");
                    dispatchEvent(8004, null);
                } else if (code == 0 || code == 2) {
                    MediaUtils.logInfo("DEVTAG", "setup Video Soft Encode");
                    dispatchEvent(8005, null);
                }
                break;
            default:
                break;
        }
    }
}
