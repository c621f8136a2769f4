/*
 * Full-screen view of one caught error: start packs a message and a stack trace into an explicit
 * intent, and onCreate reads them back under the same two extra keys into the layout's text views,
 * with a close view that finishes the activity.
 */
package com.dalveren.sz.log;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalveren.ar.R;

public class ErrorInfoActivity extends Activity {
    
    public static void start(Context context, String msg, String stackTrace){
        Intent intent = new Intent();
        intent.setClass(context, ErrorInfoActivity.class);
        intent.putExtra("extra_msg", msg);
        intent.putExtra("extra_stack_trace", stackTrace);
        // NEW_TASK is set because callers such as ErrorToast may pass a non-activity context, and
        // starting an activity from one otherwise fails.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.szlog_activity_err_info);

        String msg = getIntent().getStringExtra("extra_msg");
        String st = getIntent().getStringExtra("extra_stack_trace");


        TextView tv_msg = (TextView)findViewById(R.id.msg_id);
        tv_msg.setText(msg);

        TextView tv_stacktrace = (TextView)findViewById(R.id.stacktrace_id);
        tv_stacktrace.setText(st);


        View close_view = findViewById(R.id.close_id);
        close_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ErrorInfoActivity.this.finish();
            }
        });


    }
}
