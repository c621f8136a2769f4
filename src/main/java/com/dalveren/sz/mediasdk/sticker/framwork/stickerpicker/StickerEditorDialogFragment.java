/*
 * Full-width dialog that shows stickers in a 3-column grid and reports a pick to its host.
 * stickerConfig, and optionally stickerIcons, must be set before onCreate. With icons present the
 * grid fills at once; otherwise RetryFetchRunnable loads them on stickerConfig's executor, and the
 * retry button runs FetchStickersRunnable while the list is still empty. Background runnables
 * touch views only through the main-looper handler. A pick flows from StickerAdapter through
 * StickerClickListener and StickerPickerCallback to the StickerPickListener host, and GIF playback
 * stops while dragging and restarts after scrolling settles.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker;

import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.thread.AppThreads;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkChangeReceiver;
import com.dalveren.sz.mediasdk.ui.view.edit.gif.SSZMediaGifImageView;
import com.dalveren.sz.mediasdk.sticker.StickerHost;
import com.dalveren.sz.mediasdk.widget.loading.SSZMediaLoadingView;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

import java.util.HashSet;
import java.util.List;

/**
 * Dialog fragment that displays the sticker list for selection and use.
 */
public class StickerEditorDialogFragment extends DialogFragment {
    public RecyclerView stickerList;
    public StickerAdapter adapter;
    public StickerPickListener listener;
    public NetworkChangeReceiver networkReceiver;
    public SSZMediaLoadingView loadingView;
    public LinearLayout failTab;
    public TextView networkTip;
    public RobotoTextView retryButton;
    public View outsideView;
    public StickerHost stickerConfig;
    /**
     * Shared between executor runnables, which replace it, and main-thread code that reads it;
     * null or empty means nothing has loaded yet.
     */
    public List<StickerIcon> stickerIcons;
    public StickerPickerDataModel iconStore;
    /**
     * Main-looper handler that the executor runnables and showErrorState post their view changes
     * to.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Passed to stickerConfig.setupRecycler and cleared on dismiss.
     */
    public final HashSet<String> loadedGifKeys = new HashSet<>();
    /**
     * Read from the "list_mode" argument; when true, fetched icons are stored but never applied to
     * the adapter.
     */
    public boolean listMode;
    public static final int DEFAULT_VALUE = 0;

    public StickerEditorDialogFragment() {
    }

    /**
     * a callback function to call the parent activity to handle the last step
     */
    public interface StickerPickListener {
        void onStickerPicked(StickerIcon sticker, int imageWidth, int imageHeight, int position);
    }

    /**
     * Starts a background fetch only when no icons are held; with icons present, a retry click
     * fetches nothing.
     */
    public final void reloadStickers() {
        if (stickerIcons == null || stickerIcons.size() <= 0) {
            stickerConfig.getExecutor().execute(new FetchStickersRunnable(this));
        }
    }

    /**
     * Posts to the main handler so executor threads can call it; true hides the grid and shows the
     * fail tab, and false does the reverse.
     */
    public final void showErrorState(boolean isError) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                stickerList.setVisibility(isError ? View.GONE : View.VISIBLE);
                failTab.setVisibility(isError ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Non-empty icons call dismissPicker and empty ones call onEnterEdit; either way
     * GifLoadRunnable runs 300 ms later on the AppThreads handler.
     */
    public final void scheduleGifLoad() {
        if (stickerIcons != null && stickerIcons.size() > 0) {
            stickerConfig.dismissPicker();
        } else {
            stickerConfig.onEnterEdit();
        }

        AppThreads.getInstance().handler.postDelayed(new GifLoadRunnable(this), 300);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Applies the dialog animation style; onPause sets it back to 0, and onResume does not
            // restore it.
            getDialog().getWindow().getAttributes().windowAnimations = R.style.FragmentDialogAnimation;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host context that implements StickerPickListener receives picks; otherwise
        // listener stays null and StickerPickerCallback ignores selections.
        if (context instanceof StickerPickListener) {
            this.listener = (StickerPickListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Below API 23 the dialog uses the Holo no-action-bar dialog theme.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setStyle(STYLE_NORMAL, android.R.style.Theme_Holo_Dialog_NoActionBar);
        }

        // Without stickerConfig the dialog dismisses itself, and onViewCreated then skips all
        // setup.
        if (stickerConfig == null) {
            MediaUtils.logInfo("StickerEditorDialogFragment", "stickerConfig == null");
            dismissAllowingStateLoss();
        }
        // The receiver is built here but registered only in onResume.
        networkReceiver = new NetworkChangeReceiver();
        networkReceiver.listener = new NetworkChangeCallback(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.meida_sticker_layout_photo_editor_add_sticker_dialog, group, false);
        outsideView = v.findViewById(R.id.v_outbound);
        stickerList = v.findViewById(R.id.list_stickers);
        failTab = v.findViewById(R.id.fail_tab);
        retryButton = v.findViewById(R.id.tv_retry);
        loadingView = v.findViewById(R.id.loading);
        networkTip = v.findViewById(R.id.tv_network_tip);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops these references so the destroyed fragment does not keep the host or the data
        // model.
        listener = null;
        if (iconStore != null) {
            iconStore = null;
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        MediaUtils.logInfo("StickerEditorDialogFragment", "onDismiss");
        super.onDismiss(dialog);
        stickerConfig.hideOperate();
        loadedGifKeys.clear();
    }

    @Override
    public void onPause() {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().getAttributes().windowAnimations = 0;
        }
        super.onPause();
        Context context = getContext();
        // Balanced with the register call in onResume; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        context.unregisterReceiver(networkReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        Context context = getContext();
        context.registerReceiver(networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    @Override
    public void onStart() {
        // A failing super.onStart is logged and swallowed so that the window sizing below still
        // runs.
        try {
            super.onStart();
        } catch (Throwable throwable) {
            MediaUtils.logError("mediasdk sticker",
                "Start fragment StickerEditorDialogFragment failed.", throwable);
        }

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        Window window = getDialog().getWindow();
        if (window != null) {
            // Gives the dialog a screen-wide, full-height window with a transparent background and
            // no dim behind it.
            window.setLayout(displaymetrics.widthPixels, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.dimAmount = 0f;
            window.setAttributes(windowParams);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without stickerConfig the dialog is already dismissing itself, so nothing is set up.
        if (stickerConfig == null) {
            return;
        }
        // Three columns match StickerAdapter.adjustItemHeight, which sizes cells to a third of the
        // screen width.
        stickerList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        stickerList.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        stickerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // When scrolling stops, visible GIFs restart after 300 ms and
                // stickerConfig.setupRecycler is called; when a drag starts, every visible GIF is
                // stopped.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    MediaUtils.logInfo("StickerEditorDialogFragment", "start GifSticker in the StickerList");
                    AppThreads.getInstance().handler.postDelayed(new GifPlaybackRunnable(StickerEditorDialogFragment.this), 300);
                    stickerConfig.setupRecycler(stickerList, adapter, loadedGifKeys);
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    MediaUtils.logInfo("StickerEditorDialogFragment", "stop GifSticker in the StickerList");
                    int count = stickerList.getChildCount();
                    for (int i = 0; i < count; i++) {
                        View child = stickerList.getChildAt(i);
                        if (child instanceof ViewGroup) {
                            View gifChild = ((ViewGroup) child).getChildAt(0);
                            if (gifChild instanceof SSZMediaGifImageView) {
                                SSZMediaGifImageView gifView = (SSZMediaGifImageView) gifChild;
                                if (gifView.getGifImageDrawable() != null) {
                                    gifView.getGifImageDrawable().stop();
                                }
                            }
                        }
                    }
                }
            }
        });

        // The adapter must exist before the fetch below, because the posted runnables call
        // adapter.setStickers.
        adapter = new StickerAdapter(getActivity());
        adapter.stickerConfig = stickerConfig;
        adapter.itemClickListener = new StickerPickerCallback(this);
        stickerList.setAdapter(adapter);

        if (getArguments() != null) {
            // Read before the fetch starts, since both fetch runnables check listMode.
            listMode = getArguments().getBoolean("list_mode");
        }
        outsideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        life.knowledge4.videotrimmer.b.e(stickerList, DEFAULT_VALUE);

        // Preloaded icons skip the fetch; an empty list shows loading until RetryFetchRunnable
        // posts HideLoadingAfterFetchRunnable.
        if(stickerIcons != null && stickerIcons.size()>0){
            adapter.setStickers(stickerIcons);
            scheduleGifLoad();
        } else {
            loadingView.setVisibility(View.VISIBLE);
            stickerConfig.getExecutor().execute(new RetryFetchRunnable(this));
        }
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaUtils.logInfo("StickerEditorDialogFragment", "click retry button");
                // reset runs on every click, even when reloadStickers starts no fetch.
                reloadStickers();
                stickerConfig.reset();
            }
        });
        networkTip.setText(AppKitTools.getString(R.string.media_sdk_magic_loading_failed));
        retryButton.setText(AppKitTools.getString(R.string.media_sdk_btn_retry));
    }
}
