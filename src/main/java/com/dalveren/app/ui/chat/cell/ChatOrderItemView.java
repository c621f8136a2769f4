/*
 * Order-item chat cell wired in the AndroidAnnotations view style. The constructor registers the
 * view on its own notifier, and onFinishInflate inflates the order-item layout once and fires that
 * notifier. onViewChanged then looks up the icon and cart button that the base bind toggles, makes
 * the button post CHAT_GOTO_CART, and applies card margins, padding and background.
 */
package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.tools.helper.ScreenSize;
import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatOrderItemView extends ChatCellView
	implements HasViews, OnViewChangedListener {

	public boolean alreadyInflated_ = false;

	public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public ChatOrderItemView(Context context) {
		super(context);
		init_();
	}

	private void init_() {
		// The notifier is swapped in only for registration so that this view subscribes to its own
		// notifier; restoring the previous one leaves other views being built unaffected.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return findViewById(id);
	}

	@Override
	public void onFinishInflate() {
		// The flag limits inflation to one time even if onFinishInflate runs again.
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.chat_chat_order_item_layout, this);
			// Notifying only after inflation lets the lookups below find the inflated children.
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		iconView = (ImageView) hasViews.internalFindViewById(R.id.icon);
		gotoCartButton = (Button) hasViews.internalFindViewById(R.id.goto_cart);

		// The layout may lack the button, so the click handler is attached only when it was found.
		if (gotoCartButton != null) {
			gotoCartButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					EventBus.post("CHAT_GOTO_CART", new BusEvent(), EventBus.BusType.UI_BUS);
				}
			});
		}

		// Each call replaces the cell's layout params with full-width, wrap-height FrameLayout
		// params using the ScreenSize margins.
		FrameLayout.LayoutParams
				params
				= new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

		int horizontalMargin = ScreenSize.HORIZONTAL_MARGIN;
		int verticalMargin = ScreenSize.VERTICAL_MARGIN;
		params.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
		this.setLayoutParams(params);
		this.setPadding(ScreenSize.HORIZONTAL_PADDING, 0, ScreenSize.HORIZONTAL_PADDING, 0);
		this.setBackgroundResource(R.drawable.help_system_message_bg);

	}
}
