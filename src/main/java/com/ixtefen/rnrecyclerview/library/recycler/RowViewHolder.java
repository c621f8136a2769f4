/*
 * Holds a row container together with the pooled content view inside it, plus a cached list of
 * descendant views whose images are reset on reuse. clearImages replaces the source of each
 * ReactImageView in that list with a one-entry source list, applies it at once and logs each
 * instance.
 */
package com.ixtefen.rnrecyclerview.library.recycler;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.common.logging.FLog;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.views.image.ReactImageView;

import java.util.List;

public class RowViewHolder extends RecyclerView.ViewHolder {

    public final View contentView;

    public List<View> pendingViews;

    public RowViewHolder(@NonNull View itemView, View contentView) {
        super(itemView);
        this.contentView = contentView;
    }

    public final void clearImages() {
        // pendingViews must be set before this is called; bindItem fills it, and views in it that
        // are not images are skipped.
        for (View eachView : pendingViews) {
            if (eachView instanceof ReactImageView) {
                ReactImageView img = (ReactImageView) eachView;
                FLog.d("ReactNative", "(UIManager.clearImage) tag: " + "UNKN" + ", viewToUpdate: " + img.getClass().getSimpleName() + ", viewInstance: " + img.hashCode());

                WritableArray srcArray = new JavaOnlyArray();
                WritableMap srcMap = new JavaOnlyMap();
                srcMap.putString("uri", "");

                srcArray.pushMap(srcMap);

                img.setSource(srcArray);
                img.maybeUpdateView();
            }
        }
    }
}
