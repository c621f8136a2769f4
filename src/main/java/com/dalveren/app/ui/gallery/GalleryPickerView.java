/*
 * A full-screen browser over a filtered list of GalleryItems. It tracks how many are selected
 * against maxCount and returns the chosen items to the hosting activity. The constructor injects
 * dependencies through the context's component and filters the incoming list. setImageList later
 * rebuilds the list from GalleryItemInfo, keeping earlier selections by path. ImageBrowserAdapter
 * reads the live items and selectedCount fields. SaveImagesTask turns a non-local image into a
 * cached file before the activity finishes with the result.
 */
package com.dalveren.app.ui.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixtefen.android.appkit.logging.Logger;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.ixtefen.android.uikit.image.browser.BrowserAdapter;
import com.ixtefen.android.uikit.image.browser.GImageBrowserView;
import com.ixtefen.android.uikit.image.loading.LoadingTask;
import com.ixtefen.android.uikit.image.touch.GTouchImageLoadingView;
import com.dalveren.app.data.viewmodel.GalleryItemInfo;
import com.dalveren.app.manager.BBPathManager;
import com.dalveren.app.manager.ImageManager;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.react.modules.app.appmanager.AppUtils;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.ActivityScope;
import com.dalveren.app.util.GalleryFilterUtil;
import com.dalveren.app.util.GalleryItemFilter;
import com.dalveren.app.util.ImageLoaderFactory;
import com.dalveren.app.util.MediaFileUtils;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.ar.R;
import com.dalveren.core.imageloader.RequestBuilder;
import com.dalveren.core.imageloader.target.ImageTarget;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GalleryPickerView extends FrameLayout {
    public static CharSequence[] savedMessages;

    static {
        // Built once when the class loads, from a string resource.
        savedMessages = new CharSequence[1];
        savedMessages[0] = AppKitTools.getString(R.string.sp_saved_to_photo);
    }

    /**
     * Maximum number of items that can be selected; 1 means single-pick mode, where the done
     * button shows and the count label is hidden.
     */
    public final int maxCount;
    /**
     * Keyword that items must match; items that don't match are created disabled in setImageList.
     */
    public final String filterKey;
    /**
     * Reselected after each refresh by indexOf, so matching depends on GalleryItem equality
     * against the filtered list.
     */
    public GalleryItem initialItem;
    /**
     * Chooses the data source in InjectedGalleryPickerView: -99 shows the given items, -98 loads
     * Instagram media, and any other value runs the album use case.
     */
    public final long bucketId;
    public GalleryPresenter presenter;
    public Activity activity;
    public List<GalleryItem> items;
    public GImageBrowserView imageBrowser;
    public ImageButton doneButton;
    public LoadingOverlay loadingDialog;
    /**
     * Running count changed by ItemCheckListener and kept across instance-state saves; it starts
     * from the constructor argument.
     */
    public int selectedCount = 0;
    public ActivityScope viewBinder;

    public GalleryPickerView(Context context,
            List<GalleryItem> items, long bucketId, int maxCount, GalleryItem initialItem, int selectedCount,
            String filterKey) {
        // The context must implement ValueProvider and its get() must return a GalleryComponent2,
        // or the cast throws ClassCastException.
        super(context);
        ((GalleryComponent2) ((ValueProvider) context).get())
                .injectGalleryView(this);
        HashMap<String, MediaFileUtils.FileType> fileTypes = MediaFileUtils.fileTypes;
        // Browser indexes refer to this filtered list, not to the list the caller passed in.
        this.items = AppUtils.filterList(items, new GalleryItemFilter());
        this.maxCount = maxCount;
        this.bucketId = bucketId;
        this.initialItem = initialItem;
        this.selectedCount = selectedCount;
        this.filterKey = filterKey;
    }

    /**
     * Returns the selected items in list order; the result is empty when nothing is selected.
     */
    public ArrayList<GalleryItem> getImageList() {
        ArrayList<GalleryItem> imageList = new ArrayList<>();
        for (GalleryItem image : items) {
            if (image.selected) {
                imageList.add(image);
            }
        }

        return imageList;
    }

    /**
     * Unwraps the Bundle written by onSaveInstanceState to restore selectedCount and hand the
     * inner state to super; any other state goes to super unchanged. The key names must match
     * those used when saving.
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            selectedCount = bundle.getInt("selectedCount");
            state = bundle.getParcelable("superState");
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // The super state is wrapped together with selectedCount so that both survive recreation.
        Parcelable superState = super.onSaveInstanceState();
        Bundle bundle = new Bundle();
        bundle.putParcelable("superState", superState);
        bundle.putInt("selectedCount", selectedCount);
        return bundle;
    }

    /**
     * Rebuilds items from fresh GalleryItemInfo. Each new item is selected if any current item
     * with the same path was selected, and disabled if it doesn't match filterKey. It then filters
     * the list, refreshes the browser and reselects initialItem.
     */
    public void setImageList(List<GalleryItemInfo> imageList) {
        List<GalleryItem> items = new ArrayList<>();
        for (GalleryItemInfo info : imageList) {
            // find corresponding item
            boolean isSelected = false;
            // Scans every current item for each incoming info, so the cost grows with the product
            // of the two list sizes.
            for (GalleryItem item : this.items) {
                if (item.path.equals(info.getPath()) && item.selected) {
                    isSelected = true;
                }
            }
            items.add(GalleryItem.create(info, isSelected,
                    !GalleryFilterUtil.matchesKeyword(info, filterKey)));
        }

        HashMap<String, MediaFileUtils.FileType> fileTypes = MediaFileUtils.fileTypes;
        this.items = AppUtils.filterList(items, new GalleryItemFilter());
        // Must run after items is reassigned, because the adapter's loadItems returns the field as
        // it is at refresh time.
        this.imageBrowser.refresh();

        // set selected index
        if (initialItem != null) {
            // indexOf returns -1 when initialItem was filtered out or is absent; in that case the
            // selection is left alone.
            if (this.items.indexOf(initialItem) != -1) {
                this.imageBrowser.setSelectedIndex(this.items.indexOf(initialItem));
            }
        }
    }

    /**
     * An inner class, so it reads the outer items, maxCount and selectedCount live instead of
     * copying them.
     */
    public class ImageBrowserAdapter extends BrowserAdapter<GalleryItem> {
        /**
         * Returns the current outer list, so replacing items and calling refresh makes the browser
         * show the new list.
         */
        @Override
        public List<GalleryItem> loadItems() { return items; }

        /**
         * Cancels any pending LoadingTask kept in the touch view's tag and any loader request kept
         * in the view's tag, clears the bitmap and the tag. This stops a recycled page from
         * receiving a late image meant for its old position.
         */
        @Override
        public void recycleView(View view, View tag, int position) {
            GTouchImageLoadingView imageView = (GTouchImageLoadingView) view;
            LoadingTask loadingView = (LoadingTask) imageView.touchImageView.getTag();
            if (loadingView != null) {
                loadingView.cancel();
            }
            imageView.setImageBitmap(null);
            ImageTarget target = (ImageTarget) view.getTag();
            if (target != null) {
                ImageLoaderFactory.INSTANCE.getImageLoader().with(GalleryPickerView.this.getContext())
                        .cancelRequest(target);
            }
            view.setTag(null);
        }

        /**
         * The "(selected/max)" label appears only in multi-select mode; when maxCount is 1 it is
         * hidden.
         */
        @Override
        public void bindView(View tag, View view, int position) {

            TextView countLabel = (TextView) view.findViewById(R.id.label_view);
            if (maxCount != 1) {
                countLabel.setVisibility(View.VISIBLE);
                updateCountLabel(countLabel);
            } else {
                countLabel.setVisibility(View.GONE);
            }
        }

        /**
         * For example, 2 selected out of a maximum of 5 shows "(2/5)".
         */
        public final void updateCountLabel(TextView countLabel) {
            countLabel.setText("(" + selectedCount + "/" + maxCount + ")");
        }

        /**
         * Lets ItemCheckListener reach the outer picker to change selectedCount.
         */
        public GalleryPickerView getPickerView() {
            return GalleryPickerView.this;
        }
    }


    /**
     * Shows the loading overlay, resolves each path to a cached local file (downloading and
     * compressing it when missing), then marks the current item selected with that local path and
     * finishes the activity.
     */
    public class SaveImagesTask extends AsyncTask<String, Void, List<String>> {

        @Override
        public void onPreExecute() {
            loadingDialog.showWithMessage(null);
        }


        @Override
        public List<String> doInBackground(final String... paramParams) {
            List<String> result = new ArrayList<>();
            for (String path : paramParams) {
                // The local file name comes from hashKey of the source path, so the same source
                // path reuses the cached file on later runs.
                String localPath = BBPathManager.getInstance().getImagePath(AppKitTools.hashKey(path));
                if (new File(localPath).exists()) {
                    result.add(localPath);
                } else {
                    try {
                        RequestBuilder request =
                                ImageLoaderFactory.INSTANCE.getImageLoader().with(getContext())
                                        .asBitmap();
                        request.url = path;
                        // Synchronous mode makes get() block and return the bitmap, which works
                        // because this runs on the background thread.
                        request.setSynchronous(true);
                        Bitmap bitmap = (Bitmap) request.get();
                        FileOutputStream fos = null;
                        try {
                            // The bitmap is compressed at quality 100 and written to the cache
                            // path; the path is added to the result only after the write succeeds.
                            byte[] byteArray = ImageManager.getInstance().compress(bitmap, 100);
                            fos = new FileOutputStream(new File(localPath));
                            fos.write(byteArray);
                            result.add(localPath);
                        } catch (Exception ex) {
                            // A failed write is logged and the path skipped, so the result can
                            // hold fewer paths than the input.
                            Logger.d(ex);
                        } finally {
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (IOException ex) {
                                    Logger.d(ex);
                                }
                            }
                        }
                    } catch (Exception ex) {
                        // A failed download is also logged and skipped instead of stopping the
                        // remaining paths.
                        Logger.d(ex);
                    }

                }
            }
            return result;
        }

        @Override
        public void onPostExecute(List<String> result) {
            loadingDialog.hide();
            // When no path could be saved, a toast is shown and the activity stays open.
            if (result.isEmpty()) {
                ToastManager.instance.showToastRes(R.string.sp_unable_to_load_image);
                return;
            }
            Intent intent = new Intent();
            // Only the first result is used, matching the single path the done button passes in.
            // The current item's path is replaced with the local file path before the list is
            // returned.
            items.get(imageBrowser.getSelectedIndex()).selected = true;
            items.get(imageBrowser.getSelectedIndex()).path = result.get(0);
            // The caller reads the result through the extras "imageList", "submit" and "index".
            intent.putParcelableArrayListExtra("imageList", getImageList());
            intent.putExtra("submit", true);
            intent.putExtra("index", imageBrowser.getSelectedIndex());
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
