/*
 * Rx map step that stores a fetched MMSImgData, together with the retry count it was fetched at,
 * in the EndRetriverCache memory copy. It then passes the incoming value through unchanged, so it
 * can sit in a chain without altering what later steps receive.
 */
package com.dalveren.sz.endpoint.endpointservice;

import com.dalveren.sz.endpoint.endpointservice.model.EndRetriverCache;
import com.dalveren.sz.endpoint.endpointservice.model.MMSImgData;

import io.reactivex.functions.Function;

public final class EndPointImgUpdater implements Function<Integer, Integer> {
    public final EndPointProcessCallback owner;
    public final int retryCount;
    public final MMSImgData imgData;

    public EndPointImgUpdater(EndPointProcessCallback processCallback, int retryCount, MMSImgData imgData) {
        this.owner = processCallback;
        this.retryCount = retryCount;
        this.imgData = imgData;
    }

    @Override
    public final Integer apply(Integer it) {
        int retryCount = this.retryCount;
        MMSImgData imgData = this.imgData;
        EndRetriverCache.getInstance().updateMemoryData(retryCount, imgData);
        return it;
    }
}
