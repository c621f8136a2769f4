/*
 * Shows toasts through one reused Toast on the main thread, coalescing bursts. showToast stores
 * the application context, drops any toast messages still queued and posts the new text 50 ms
 * later, so of several calls within that window only the last appears. ToastHandler then creates
 * the Toast once and afterwards only updates its text and duration.
 */
package com.dalveren.sz.sellersupport.chat.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.ixtefen.android.appkit.tools.AppKitTools;

/** Handy way to avoid multiple toasts from UI thread. */
public class ToastUtil {

  private static final int MSG_TOAST_STRING_SHORT = 0x0001;
  private static final int MSG_TOAST_RESID_SHORT = 0x0002;
  private static final int MSG_TOAST_STRING_LONG = 0x0003;
  private static final int MSG_TOAST_RESID_LONG = 0x0004;

  /**
   * Bound to the main looper, so handleMessage runs on the UI thread whichever thread calls
   * showToast.
   */
  public static Handler handler = new ToastHandler();
  public static Toast toast;
  /**
   * Application context, kept so the handler can create the Toast; it is set again on each
   * showToast call.
   */
  public static Context context;

  public static void showToast(Context ctx, String message) {
    if (ctx == null) {
      return;
    }
    // The application context is stored rather than ctx, so holding it statically does not keep an
    // Activity alive.
    context = ctx.getApplicationContext();
    // only the last toast should be triggered
    handler.removeMessages(MSG_TOAST_STRING_SHORT);
    handler.removeMessages(MSG_TOAST_RESID_SHORT);
    handler.removeMessages(MSG_TOAST_STRING_LONG);
    handler.removeMessages(MSG_TOAST_RESID_LONG);
    // Always posted as a long string toast, with the text in msg.obj.
    handler.sendMessageDelayed(Message.obtain(handler, MSG_TOAST_STRING_LONG, message), 50);
  }

  public static class ToastHandler extends Handler {

    public ToastHandler() {
      super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {

        case MSG_TOAST_STRING_SHORT:
          {
            String message = (String) msg.obj;
            if (context != null) {
              // The first message creates the shared Toast; later ones reuse it by resetting its
              // duration and text.
              if (toast == null) {
                toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
              } else {
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setText(message);
              }
              toast.show();
            }
            break;
          }

        case MSG_TOAST_RESID_SHORT:
          {
            // Resource-id messages carry the id in arg1 rather than obj.
            int resId = msg.arg1;
            if (context != null) {
              if (toast == null) {
                toast = Toast.makeText(context.getApplicationContext(), AppKitTools.getString(resId), Toast.LENGTH_SHORT);
              } else {
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setText(resId);
              }
              toast.show();
            }
            break;
          }

          case MSG_TOAST_STRING_LONG:
          {
            String message = (String) msg.obj;
            if (context != null) {
              if (toast == null) {
                toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG);
              } else {
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setText(message);
              }
              toast.show();
            }
            break;
          }

        case MSG_TOAST_RESID_LONG:
          {
            int resId = msg.arg1;
            if (context != null) {
              if (toast == null) {
                toast = Toast.makeText(context.getApplicationContext(), AppKitTools.getString(resId), Toast.LENGTH_LONG);
              } else {
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setText(resId);
              }
              toast.show();
            }
            break;
          }
      }
    }
  }
}
