package com.ixtefen.imageeditor;

import com.ixtefen.imageeditor.filter.EditableFilter;
import com.ixtefen.imageeditor.filter.FilterTracker;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

/**
 * Shows an image with the editor's filters: keeps which filters are in use (FilterTracker) and
 * draws their current states, in the order they were first used, on the image view.
 */
public class ImageEditor {
    public final FilterTracker filterTracker = new FilterTracker();
    public final GPUImageView imageView;

    public ImageEditor(GPUImageView imageView) {
        this.imageView = imageView;
    }

    /**
     * Records the filter as changed and keeps it among the filters in use.
     */
    public void trackFilter(EditableFilter filter) {
        filterTracker.recordFilter(filter);
        filterTracker.filtersByType.put(filter.getType(), filter);
    }

    /**
     * The filter's base state changed: it stays in use and the image is drawn again.
     */
    public void updateBaseFilter(EditableFilter filter) {
        filterTracker.filtersByType.put(filter.getType(), filter);
        applyFilters();
        requestRender();
    }

    /**
     * Sets one filter group made of each tracked filter at its current state.
     */
    public void applyFilters() {
        List<GPUImageFilter> filters = new ArrayList<>();
        for (EditableFilter filter : filterTracker.filtersByType.values()) {
            GPUImageFilter gpuFilter = filter.createGpuFilter(filter.currentState);
            if (gpuFilter != null) {
                filters.add(gpuFilter);
            }
        }
        if (filters.isEmpty()) {
            filters.add(new GPUImageFilter());
        }
        imageView.setFilter(new GPUImageFilterGroup(filters));
    }

    public void requestRender() {
        imageView.requestRender();
    }
}
