package com.dalveren.app.manager;

import com.dalveren.app.network.request.BaseRequest;
import com.dalveren.app.util.jobs.Job;
import com.dalveren.app.util.jobs.Job2;
import com.dalveren.app.util.product.ProductTask;
import com.dalveren.arch.network.manager.NetworkManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.functions.Function1;

/**
 * Singleton that keeps per-request maps keyed by request id strings.
 */
public class RequestManager {
    public static RequestManager instance = null;
    public static NetworkManager networkManager = NetworkManager.getInstance();
    public Map<String, Job> jobs = new HashMap();
    public Map<String, Job2> pendingJobs = new HashMap();
    public Map<String, ProductTask> products = new HashMap();
    /**
     * One-argument callbacks (Kotlin functions) that a waiting caller registers under a request id
     * before sending; the processor of the response answers it once through answerCallback.
     */
    public final Map<String, Object> callbacks = new ConcurrentHashMap<>();

    /**
     * Created lazily on the first call, and the same object is returned after that.
     */
    public static RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    /**
     * Returns null when nothing is registered under requestId.
     */
    public ProductTask removeProduct(String requestId) {
        return this.products.remove(requestId);
    }

    /**
     * Pending requests live in the shared NetworkManager's map, not in this object. Remove with
     * the same string that addRequest used, getId().getValueString().
     */
    public BaseRequest removeRequest(String requestId) {
        return (BaseRequest) networkManager.pendingRequests.remove(requestId);
    }

    public void addRequest(BaseRequest request) {
        networkManager.pendingRequests.put(request.getId().getValueString(), request);
    }

    public Job2 removePendingJob(String requestId) {
        return this.pendingJobs.remove(requestId);
    }

    /** Hands result to the callback registered under requestId, if any, and drops it. */
    @SuppressWarnings("unchecked")
    public void answerCallback(String requestId, Object result) {
        Object callback = requestId == null ? null : callbacks.remove(requestId);
        if (callback instanceof Function1) {
            ((Function1<Object, ?>) callback).invoke(result);
        }
    }
}
