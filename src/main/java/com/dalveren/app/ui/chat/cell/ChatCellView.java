/*
 * Base chat list cell. It gets its event bus and region config injected through the hosting
 * context, and on bind it shows both the icon and the cart button when the region config reports a
 * full build, or hides both otherwise.
 */
package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalveren.android.pluginchat.ui.base.Lifecycle;
import com.dalveren.app.data.store.RegionConfig;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.ui.base.Bindable;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.app.util.ValueProvider;

public class ChatCellView extends RelativeLayout implements Bindable {
	
	public interface CellInjector {
		void inject(ChatCellView view);
	}

	public UiEventBus cartTracker;
	public RegionConfig regionConfig;
	
	public ImageView iconView;
	public Button gotoCartButton;

	/** Resumed when the cell is attached to the list and paused when detached; no-op unless replaced. */
	public Lifecycle<ChatMessage> cellLifecycle = new Lifecycle<ChatMessage>() {};
	
	public ChatCellView(Context context) {
		// The context must implement ValueProvider, and its get() must return a CellInjector, or
		// these casts throw ClassCastException; injection runs after super so the view exists when
		// the fields are filled.
		super(context);
        ((CellInjector) ((ValueProvider) context).get()).inject(this);
	}

	@Override
	public void bind(Object data) {
		ChatMessage message = (ChatMessage) data;
		// The message's contents are not used here. regionConfig, iconView and gotoCartButton are
		// dereferenced directly, so subclasses must assign the views before bind is called.
		int viz = regionConfig.isFullBuild() ? View.VISIBLE : View.GONE;
		iconView.setVisibility(viz);
		gotoCartButton.setVisibility(viz);
	}
}
