/*
 * Turns feature actions and recording state or error codes into numbered camera events, sent
 * through the inherited dispatchEvent. For each action, params is packed into a Bundle whose keys
 * depend on the action. Action 2 is handed to DelayedDispatchRunnable and posted 100 ms later
 * instead of being sent at once. Actions 5 to 7 send no bundle. Any action or code not handled
 * here sends nothing.
 */
package com.dalveren.sz.mediacamera.apis.internal;

import android.os.Bundle;
import android.os.Handler;

import androidx.core.util.Pair;

import com.dalveren.spmgaar.SPMGAbilitys;

import java.io.Serializable;

public class FeatureEventDispatcher extends BaseEventDispatcher {

    public FeatureEventDispatcher(Handler handler) {
        super(handler);
    }

    /**
     * 分发功能事件
     */
    public void sendFeatureEvent(int action, Object params) {
        // params must be a Long here. The cast unboxes it, so null throws NullPointerException and
        // any other type throws ClassCastException.
        if (action == 1) {
            Bundle bundle = new Bundle();
            bundle.putInt("ATYPE", action);
            bundle.putLong("ACTION", (long) params);
            dispatchEvent(9000, bundle);
        } else if (action == 2) {
            Bundle bundle = new Bundle();
            bundle.putInt("ATYPE", action);
            bundle.putSerializable("ACTION", (Serializable) params);
            // Without a handler the event is dropped, as dispatchEvent would also do.
            if (handler != null) {
                // The dispatcher, event 9001 and the bundle go into DelayedDispatchRunnable, which
                // is posted to run 100 ms later.
                handler.postDelayed(
                        new DelayedDispatchRunnable(
                                this,
                                9001,
                                bundle
                        ),
                        100
                );
            }
        } else if (action == 3) {
            // The cast is unchecked, so a Pair with the wrong element types fails only when first
            // or second is unboxed on the next lines.
            Pair<Integer, Boolean> pairs = (Pair<Integer, Boolean>) params;
            Bundle data = new Bundle();
            data.putInt("key_beauty_type", (int) pairs.first);
            data.putBoolean("key_beauty_state", (boolean) pairs.second);
            dispatchEvent(9002, data);
        } else if (action == 4) {
            SPMGAbilitys spmgAbilitys = (SPMGAbilitys) params;
            Bundle data = new Bundle();
            // The ability array goes along with its count as a separate value, since the count is
            // stored apart from the array.
            data.putIntArray("key_beauty_abilitys", spmgAbilitys.mValues);
            data.putInt("key_beauty_abilitys_count", spmgAbilitys.count);
            dispatchEvent(9003, data);
        } else if (action == 5) {
            dispatchEvent(9004, null);
        } else if (action == 6) {
            dispatchEvent(9005, null);
        } else if (action == 7) {
            dispatchEvent(9006, null);
        } else if (action == 8) {
            // Actions 8 and 9 share the same error-code key, spelled with its trailing space, and
            // differ only in the string key and event number. Receivers must read the key with
            // exactly that spelling.
            Pair<Integer, String> pairs = (Pair<Integer, String>) params;
            Bundle bundle = new Bundle();
            bundle.putInt("key_callback_error_code ", (int) pairs.first);
            bundle.putString("key_little_game_score", (String) pairs.second);
            dispatchEvent(9007, bundle);
        } else if (action == 9) {
            Pair<Integer, String> pairs = (Pair<Integer, String>) params;
            Bundle bundle = new Bundle();
            bundle.putInt("key_callback_error_code ", (int) pairs.first);
            bundle.putString("key_little_game_info", (String) pairs.second);
            dispatchEvent(9008, bundle);
        }
    }

    /**
     * 上报录制错误信息
     */
    public void reportErrorState(int code) {
        // Error events use negative numbers for the same inputs 0 and 1 that reportState maps to
        // 8001 and 8002.
        switch (code) {
            case 0:
                dispatchEvent(-8001, null);
                break;
            case 1:
                dispatchEvent(-8002, null);
                break;
            default:
                break;
        }
    }

    /**
     * 上报录制状态
     */
    public void reportState(int state) {
        // Any state other than 0 or 1 is dropped without notice.
        switch (state) {
            case 0:
                dispatchEvent(8001, null);
                break;
            case 1:
                dispatchEvent(8002, null);
                break;
            default:
                break;
        }
    }
}
