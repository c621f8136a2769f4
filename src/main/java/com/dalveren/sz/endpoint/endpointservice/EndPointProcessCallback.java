/*
 * Reacts to the result of an endpoint fetch. Non-null data goes to an image updater that runs on
 * the IO executor, and the outcome is logged back on the main thread. Failures drive a retry
 * counter in the shared fetch state, which reschedules the manager's check timer.
 */
package com.dalveren.sz.endpoint.endpointservice;

import com.google.gson.Gson;
import com.dalveren.shopeexlog.config.XlogLogger;
import com.dalveren.sz.endpoint.endpointservice.model.EndRetriverCache;
import com.dalveren.sz.endpoint.endpointservice.model.MMSImgData;
import com.dalveren.sz.szthreadkit.MediaHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.schedulers.ExecutorScheduler;

public class EndPointProcessCallback implements EndPointRequest.EndPointCallback {

    private static final String TAG = "GetEndPointProcess";

    public final EndPointFetchState fetchState;

    public EndPointProcessCallback(EndPointFetchState fetchState) {
        this.fetchState = fetchState;
    }

    @Override
    public void onSuccess(int mode, MMSImgData data) {
        // Null data is only logged: no updater runs and the retry counter stays as it is.
        if (data == null) {
            XlogLogger.warn(TAG, "getEndPointList empty data");
            return;
        } else {
            XlogLogger.warn(TAG, "onEndPointGetSuc：" + new Gson().toJson(data)
                    .toString());
        }

        io.reactivex.Flowable.just(0)
                .map(new EndPointImgUpdater(this, mode, data))
                .subscribeOn(io.reactivex.schedulers.Schedulers.from(MediaHelper.getIoExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(EndPointDataLogger.INSTANCE, EndPointDataErrorLogger.INSTANCE);
    }

    @Override
    public void onFailure(int errCode) {
        XlogLogger.warn(TAG, "onEndGetGetFail：" + fetchState.retryCount + " " + EndRetriverCache.getInstance()
                .getNetworkFailRetryCount());

        // Linear backoff, because the counter is raised before it is multiplied. With a retry
        // period of 5000 ms, the first three failures schedule the next check after 5000, 10000
        // and 15000 ms.
        if (fetchState.retryCount < EndRetriverCache.getInstance().getNetworkFailRetryCount()) {
            fetchState.retryCount++;
            EndPointServiceManager.getInstance()
                    .setIntervalTime(fetchState.retryCount * EndRetriverCache.getInstance().getNetworkFailRetryPeriod());
        } else {
            // Once the retries are spent, the outer callback hears of the failure only when
            // nothing is cached. The counter and the timer then go back to the normal interval.
            if (EndRetriverCache.getInstance().getCacheData() == null) {
                if (fetchState.callback != null) {
                    fetchState.callback.onFailure(errCode);
                }
            }
            fetchState.retryCount = 0;
            EndPointServiceManager.getInstance().setIntervalTime(EndRetriverCache.getInstance().getIntervalTime());
        }
    }

}
