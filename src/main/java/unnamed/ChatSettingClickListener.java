/*
 * Click listener that calls ChatSettingView.syncVideoSettings on its target, cast to
 * ChatSettingView, when the mode is 0 or 1; any other mode throws NullPointerException.
 */
package unnamed;

import android.view.View;

import com.dalveren.android.pluginchat.ui.setting.chatSetting.ChatSettingView;

public final class ChatSettingClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public ChatSettingClickListener(int n, Object object) {
        this.mode = n;
        this.target = object;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            default: {
                throw null;
            }
            // Both accepted modes leave the switch and reach the same call, so the mode only
            // decides whether the click is allowed.
            case 0: 
            case 1: 
        }
        ChatSettingView.syncVideoSettings((ChatSettingView)this.target);
    }
}
