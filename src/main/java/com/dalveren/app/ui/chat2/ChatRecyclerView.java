/*
 * Chat message list that watches its own size and touches. A large height loss or gain marks the
 * keyboard as shown or hidden, and a vertical drag while the keyboard is shown posts
 * ON_HIDE_CHAT_PANEL on the UI bus. With the debug flag on, a short tap copies a message's ID.
 * Every touch still reaches the normal RecyclerView handling.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.logging.Logger2;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.util.ActivityNavigator;
import com.dalveren.app.util.RouteConstants;

public class ChatRecyclerView extends RecyclerView {
    /**
     * Position of the last ACTION_DOWN; later up and move events measure their travel from it.
     */
    public float downX = 0.0f;
    public float downY = 0.0f;
    public boolean debugTouchEnabled = false;
    public boolean keyboardVisible = false;
    public int touchSlop;

    public ChatRecyclerView(Context context) {
        super(context);
        this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public ChatRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A large height change means the keyboard was opened or closed
        if (oldh - h >= RouteConstants.keyboardThreshold) {
            this.keyboardVisible = true;
        } else if (oldh - h <= -RouteConstants.keyboardThreshold && oldh != 0) {
            this.keyboardVisible = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        int action = motionEvent.getAction();
        // Action codes 0, 1 and 2 are ACTION_DOWN, ACTION_UP and ACTION_MOVE.
        if (action != 0) {
            if (action == 1) {
                // Debug aid: a tap on the left half of a message copies its ID
                if (this.debugTouchEnabled && this.downX <= ((float) getWidth()) / 2.0f && Math.abs(x - this.downX) <= ((float) this.touchSlop) && Math.abs(y - this.downY) <= ((float) this.touchSlop)) {
                    // The row is looked up at x = 0 under the release point, and the press must
                    // have started no lower than that row's vertical middle.
                    View child = findChildViewUnder(0.0f, motionEvent.getY());
                    if (!(child == null || this.downY > child.getY() + (((float) child.getHeight()) / 2.0f))) {
                        int childAdapterPosition = getChildAdapterPosition(child);
                        if (getAdapter() instanceof ChatPageView.ChatMessageAdapter) {
                            // getItemAt may return null for the position, in which case nothing is
                            // copied.
                            ChatMessage message = ((ChatPageView.ChatMessageAdapter) getAdapter()).getItemAt(childAdapterPosition);
                            if (message != null) {
                                String messageId = String.valueOf(message.getMessageId());
                                Logger2.log("Message's ID: %s", messageId);
                                ActivityNavigator.copyToClipboard("Message's ID", messageId);
                                ToastManager.instance.showIconToast("Message's ID copied", null);
                            }
                        }
                    }
                }
            } else if (action == 2 && this.keyboardVisible && Math.abs(y - this.downY) > ((float) this.touchSlop)) {
                // Posted on every such move event while keyboardVisible stays true, since only
                // size changes update that flag.
                EventBus.post("ON_HIDE_CHAT_PANEL", new BusEvent(), EventBus.BusType.UI_BUS);
            }
        } else {
            this.downX = x;
            this.downY = y;
        }
        return super.onTouchEvent(motionEvent);
    }

    public void setEnableDebugTouchListener(boolean enabled) {
        this.debugTouchEnabled = enabled;
    }
}
