package com.dalveren.sz.mediasdk.editpage.menu

import android.view.View
import com.dalveren.sz.mediasdk.editpage.entity.SSZMenuEntity
import com.dalveren.sz.mediasdk.util.DebouncedClickListener
import kotlin.jvm.internal.Ref

/**
 * Debounced click on one bottom item. Every item goes through dispatchMenuClick for tracking and
 * callbacks.
 */
class MenuItemClickListener(
	val menuEntity: SSZMenuEntity,
	val containerView: SSZSMenuContainerView,
	lastMenuItem: Ref.ObjectRef<View>
) : DebouncedClickListener() {
	/**
	 * Invoked when a safe click is detected.
	 *
	 * @param view View that is clicked.
	 */
	override fun onSafeClick(view: View) {
		SSZSMenuContainerView.dispatchMenuClick(containerView, menuEntity)
	}
}
