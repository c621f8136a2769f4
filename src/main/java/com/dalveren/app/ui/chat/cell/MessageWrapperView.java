/*
 * Wraps another view in a FrameLayout and forwards bind data to it when that view is Bindable.
 */
package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.ui.base.Bindable;

public class MessageWrapperView extends FrameLayout implements Bindable {

    public final View wrappedView;

    public MessageWrapperView(Context context, View wrappedView) {
        super(context);
        this.wrappedView = wrappedView;
        // The wrapped view's existing params are reused, which requires them to be FrameLayout
        // params or the cast fails. If none are set, the view is added at wrap_content in both
        // directions.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) wrappedView.getLayoutParams();
        addView(wrappedView, lp == null ? new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT) : lp);
    }

    @Override
    public void bind(Object data) {
        // The cast to ChatMessage fails for any other data type.
        ChatMessage chatMsg = (ChatMessage) data;
        if (wrappedView instanceof Bindable) {
            ((Bindable) wrappedView).bind(chatMsg);
        }
    }
}
