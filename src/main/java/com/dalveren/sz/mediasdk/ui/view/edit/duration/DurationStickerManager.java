/*
 * Provides a sticker manager for the duration page, plus two adapters that route sticker framework
 * callbacks to a StickerDurationListener. StickerContainerCallback supplies the container that
 * sticker views are added to and forwards selection and removal. StickerActionHandler forwards
 * binding, plugin changes and selection, and hands back the callback as its operate view. The
 * chain is listener, then callback, then handler, then manager, so the listener must exist before
 * the manager is built. Many of the host and container events do nothing on this page.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.duration;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dalveren.sz.mediasdk.editpage.stickerduration.StickerDurationListener;
import com.dalveren.sz.mediasdk.sticker.BaseStickerManager;
import com.dalveren.sz.mediasdk.sticker.StickerContainer;
import com.dalveren.sz.mediasdk.sticker.StickerHost;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerRequestModel;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.sticker.framwork.plugin.StickerPlugin;
import com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.StickerIcon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Starts the base manager with a fresh empty map.
 */
public class DurationStickerManager extends BaseStickerManager {

    public DurationStickerManager(Context context, StickerActionHandler handler) {
        super(context, handler, new HashMap<>());
    }

    /**
     * Container side of the adapters: every call it handles goes to the presenter listener or
     * returns a fixed value.
     */
    public static class StickerContainerCallback implements StickerContainer {

        public StickerDurationListener presenter;

        public StickerContainerCallback(StickerDurationListener listener) {
            this.presenter = listener;
        }

        @Override
        public int[] getCenterLocation() {
            // Always reports a fixed center of {0, 0}, independent of the real view position.
            return new int[]{0, 0};
        }

        @Override
        public ViewGroup getContainer() {
            return presenter.getItemContainer();
        }

        @Override
        public ViewGroup getDeleteView() {
            return null;
        }

        @Override
        public View getSourceView() {
            // The listener itself is returned as the source view, so whatever implements
            // StickerDurationListener must also be a View, or this cast throws ClassCastException.
            return (View) presenter;
        }

        @Override
        public void attachView(View view) {
            // WRAP_CONTENT lets each sticker view size itself inside the presenter's item
            // container.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            presenter.getItemContainer().addView(view, lp);
        }

        @Override
        public void setOperateVisible(boolean visible) {

        }

        @Override
        public void onSelected(StickerVm stickerVm) {
            // Selecting a sticker shows its duration handle.
            presenter.showDurationHandle(stickerVm);
        }

        @Override
        public void onDismiss() {
        }

        @Override
        public void onViewChanged(View view, StickerVm vm, boolean isSelected) {
        }

        @Override
        public void onRemoved(StickerVm stickerVm) {
            // Removal is reported to the listener as a confirmed duration, not as a deletion.
            presenter.onDurationConfirmed(stickerVm);
        }

        // This page has no delete view (getDeleteView is null), so the delete and move toggles
        // have nothing to show or hide.
        @Override
        public void setDeleteEnabled(boolean enabled) {
        }

        @Override
        public void setMoveEnabled(boolean enabled) {
        }

    }

    /**
     * Host side of the adapters; it reaches the listener only through callback.presenter.
     */
    public static class StickerActionHandler implements StickerHost {

        public final StickerContainerCallback callback;
        /**
         * Starts empty and is handed by reference to every request model built below.
         */
        public List<StickerIcon> stickerIcons = new ArrayList<>();

        public StickerActionHandler(StickerContainerCallback callback) {
            this.callback = callback;
        }

        @Override
        public void bindSticker(StickerVm vm) {
            // A null vm or one without a view is ignored; otherwise the handle is hidden 300 ms
            // later, posted on the sticker view's own queue.
            if (null != vm && vm.getStickerView() != null) {
                vm.getStickerView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callback.presenter.hideDurationHandle(vm);
                    }
                }, 300L);
            }
        }

        @Override
        public void onPluginChanged(StickerPlugin<?, ?, ?> plugin, StickerVm stickerVm) {
            // Any plugin change on a sticker is reported as a duration change.
            callback.presenter.onDurationChanged(stickerVm);
        }

        @Override
        public void onPluginUpdated(StickerPlugin<?, ?, ?> plugin, StickerVm stickerVm) {
        }

        @Override
        public void setSelected(boolean isSelected, StickerVm vm) {
            // Selection state maps directly to whether the sticker's duration can be edited.
            callback.presenter.setDurationEditable(isSelected, vm);
        }

        @Override
        public StickerRequestModel getRequestModel() {
            // Builds a new request model on each call, with 0 and the current icon list.
            return new StickerRequestModel(0, stickerIcons);
        }

        @Override
        public Executor getExecutor() {
            // Each call returns a new single-thread executor rather than a shared one.
            return Executors.newSingleThreadExecutor();
        }

        @Override
        public ViewGroup getContainerView() {
            // Uses the listener's getSourceView, which is a different call from the callback's
            // getSourceView that casts the listener.
            return callback.presenter.getSourceView();
        }

        @Override
        public StickerContainer getOperateView() {
            return callback;
        }

        // The duration page opens no picker, has no operate views of its own and sends no sticker
        // tracking, so these host events do nothing here.
        @Override
        public void onStickerEvent(String tag, int code) {
        }

        @Override
        public void onEnterEdit() {
        }

        @Override
        public void onExitEdit() {
        }

        @Override
        public void dismissPicker() {
        }

        @Override
        public void hideOperate() {
        }

        @Override
        public void trackEvent(String eventName, int customMediaType) {
        }
    }

}
