package com.dalveren.core.imageloader;

/**
 * Fetches raw bytes for a model at a requested width and height.
 */
public interface DataFetcher<Model> {
    void setup();

    boolean isLoadable(Model model);

    DataSource getDataSource();

    void cancel();

    String getCacheKey(Model model);

    byte[] loadData(Model model, int width, int height) throws Exception;

    Class<Model> getDataClass();
}
