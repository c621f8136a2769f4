/*
 * Shows a caught error as a long toast at the bottom of the screen, using the same notice layout
 * as ErrorPopup and a context held since construction. showToast fills in the prefixed message and
 * the trace, and wires the detail button to open ErrorInfoActivity and cancel the toast. It then
 * adjusts the toast's private window parameters through reflection before showing it.
 */
package com.dalveren.sz.log;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dalveren.ar.R;

import java.lang.reflect.Field;

public class ErrorToast {
    public Context context;
    public ErrorToast(Context ctx) {
        this.context = ctx;
    }


    public void showToast(final String stackTrace, final String msg) {

        View contentView = ((LayoutInflater) context.getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.szlog_notify, null);


        TextView tv_msg = (TextView)contentView.findViewById(R.id.msg_id);
        tv_msg.setText("内部被捕获异常：" + msg);

        TextView tv_stacktrace = (TextView)contentView.findViewById(R.id.stacktrace_id);
        tv_stacktrace.setText(stackTrace);



        final Toast toast = new Toast(context);
        toast.setGravity(Gravity.BOTTOM, 0, 0);
        toast.setView(contentView);
        toast.setDuration(Toast.LENGTH_LONG);


        Button bt_detail = (Button)contentView.findViewById(R.id.detail_id);
        bt_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看错误堆信息
                ErrorInfoActivity.start(context, msg, stackTrace);

                toast.cancel();
            }
        });

        // The window parameters are reached through the toast's private mTN and mParams fields; if
        // either field is missing or the lookup throws, the trace is printed and the toast still
        // shows with its default window settings.
        try {
            Field field = toast.getClass().getDeclaredField("mTN");
            field.setAccessible(true);
            Object obj = field.get(toast);
            if (obj != null) {
                field = obj.getClass().getDeclaredField("mParams");
                field.setAccessible(true);
                obj = field.get(obj);
                if (obj instanceof WindowManager.LayoutParams) {
                    // The flags value is replaced as a whole with just the two flags below, so
                    // every other flag the toast window carried is dropped; width and height make
                    // it full-width and content-high.
                    WindowManager.LayoutParams params = (WindowManager.LayoutParams) obj;
                    //FLAG_KEEP_SCREEN_ON + FLAG_NOT_FOCUSABLE
                    params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        toast.show();
    }
}
