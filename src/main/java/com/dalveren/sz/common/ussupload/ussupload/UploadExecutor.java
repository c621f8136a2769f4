/*
 * Queues upload requests onto a fixed thread pool and keeps a cancel handle for each so
 * UploadTask.cancel can stop them. The constructor picks the OkHttp client and caches it in static
 * LogCallbacks fields so later executors reuse it. It tries a client from the routed network
 * service first, then one from the SDK module registry, and finally builds one locally. upload and
 * uploadRaw differ only in whether the reply is parsed as JSON or raw. Both wrap the request in an
 * ApiCallTask and hand it to enqueue.
 */
package com.dalveren.sz.common.ussupload.ussupload;

import com.dalveren.arch.network.NetworkManager;
import com.dalveren.arch.network.servicerouter.NetworkServiceProvider;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.sdk.SdkUtilsKt;
import com.dalveren.sz.common.ussupload.UploadConfig;
import com.dalveren.sz.common.ussupload.callback.ResponseCallback;
import com.dalveren.sz.common.ussupload.network.ApiCallTask;
import com.dalveren.sz.common.ussupload.network.CallState;
import com.dalveren.sz.common.ussupload.network.LogCallbacks;
import com.dalveren.sz.common.ussupload.network.LogForwarder;
import com.dalveren.sz.common.ussupload.network.RequestContext;
import com.dalveren.sz.common.ussupload.network.RequestInfo;
import com.dalveren.sz.common.ussupload.parser.JsonResponseParser;
import com.dalveren.sz.common.ussupload.parser.RawResponseParser;
import com.dalveren.sz.common.ussupload.parser.UploadResponse;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

public class UploadExecutor {

    public OkHttpClient httpClient;
    /**
     * Runs the ApiCallTask for each request; it has config.concurrency threads, or 5 when no
     * config is given.
     */
    public ExecutorService executor;
    /**
     * Copy-on-write list of cancel handles; UploadTask.cancel walks it to cancel each call.
     */
    public List<CallState> activeCalls;
    /**
     * Passed into every ApiCallTask; it stays 2 whether or not a config is supplied.
     */
    public int maxRequests = 2;

    public UploadExecutor(UploadConfig config){
        if(config!=null){
            maxRequests = 2;
        }
        int threadCount = (config != null ? config.concurrency : 5);
        this.executor = Executors.newFixedThreadPool(threadCount);
        this.activeCalls = new CopyOnWriteArrayList<>();
        this.httpClient = LogCallbacks.fallbackClient;
        // On a miss of the cached client, the NetworkServiceProvider is resolved, its client
        // cached, and a LogForwarder interceptor added to its NetworkManager; any exception here
        // is swallowed and the next source is tried.
        if (this.httpClient == null) {
            try {
                NetworkServiceProvider provider =
                        ServiceRouter.instance.resolveService(NetworkServiceProvider.class);
                if (provider != null) {
                    NetworkManager network = provider.getNetworkManager();
                    if (network != null) {
                        LogCallbacks.fallbackClient = network.getHttpClient();
                        LogForwarder forwarder = new LogForwarder();
                        network.addInterceptor(forwarder);
                    }
                }
            } catch (Exception e) {
                e.toString();
            }
            this.httpClient = LogCallbacks.fallbackClient;
        }


        // Second choice: the shared client cached from the SDK module registry, fetched on a miss;
        // if that is still null, a client is built with a 15 s connect timeout and 30 s read and
        // write timeouts.
        if (this.httpClient == null) {
            this.httpClient = LogCallbacks.sharedClient;
            if (this.httpClient == null) {
                try {
                    LogCallbacks.sharedClient = SdkUtilsKt.moduleRegistry.networkModule.getOkHttpClient();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                 if (LogCallbacks.sharedClient == null) {
                     // The dispatcher caps concurrent requests at config.concurrency, or 5 without
                     // a config, matching the thread pool size.
                     Dispatcher dispatcher = new Dispatcher();
                     if(config==null){
                         dispatcher.setMaxRequests(5); // 控制最大并发请求数
                         LogCallbacks.sharedClient = new okhttp3.OkHttpClient().newBuilder()
                             .connectTimeout(15000, TimeUnit.MILLISECONDS) // 建立连接的最大时间（毫秒）
                             .readTimeout(30000, TimeUnit.MILLISECONDS) // 接收数据的最大时间（用于 Response）
                             .writeTimeout(30000, TimeUnit.MILLISECONDS) // 发送数据的最大时间（如 POST/PUT）
                             .dispatcher(dispatcher)
                             .build();
                     }else {
                         dispatcher.setMaxRequests(config.concurrency); // 控制最大并发请求数
                         LogCallbacks.sharedClient = new okhttp3.OkHttpClient().newBuilder()
                             .connectTimeout(15000, TimeUnit.MILLISECONDS) // 建立连接的最大时间（毫秒）
                             .readTimeout(30000, TimeUnit.MILLISECONDS) // 接收数据的最大时间（用于 Response）
                             .writeTimeout(30000, TimeUnit.MILLISECONDS) // 发送数据的最大时间（如 POST/PUT）
                             .dispatcher(dispatcher)
                             .build();
                     }

                 }
                this.httpClient = LogCallbacks.sharedClient;
            }
        }

    }

    public final void enqueue(RequestContext ctx, Callable task) {
        // 为任务创建一个取消标识并保存引用
        CallState state = new CallState();
        // The handle is attached to the context before the task is queued and registered in
        // activeCalls, where cancel can reach it.
        ctx.cancelFlag = state;
        if (this.activeCalls == null) {
            this.activeCalls = new CopyOnWriteArrayList<>();
        }
        this.activeCalls.add(state);
        // Finished handles are removed by reference while walking a snapshot of the list.
        // cancel() iterates a snapshot of this copy-on-write list, so
        // these removals do not disturb it.
        for (CallState s : this.activeCalls) {
            boolean done = s.isDone() || s.finished;
            if (done) {
                this.activeCalls.remove(s);
            }
        }
        this.executor.submit(task);
    }

    /**
     * JSON-parsed path, used by MergeTask for the merge reply.
     */
    public void upload(RequestInfo request, ResponseCallback<RequestInfo, UploadResponse> callback) {
        RequestContext ctx = new RequestContext(this.httpClient, request);
        ctx.resultCallback = callback;
        if (request.progressListener != null) ctx.progressCallback = request.progressListener;
        JsonResponseParser parser = new JsonResponseParser();
        ApiCallTask task = new ApiCallTask(request, parser, ctx, this.maxRequests);
        enqueue(ctx, task);
    }

    /**
     * Raw-parsed path, used by SliceUploadTask for slice bodies.
     */
    public void uploadRaw(RequestInfo request, ResponseCallback<RequestInfo, UploadResponse> callback) {
        RequestContext ctx = new RequestContext(this.httpClient, request);
        ctx.resultCallback = callback;
        if (request.progressListener != null) ctx.progressCallback = request.progressListener;
        RawResponseParser parser = new RawResponseParser();
        ApiCallTask task = new ApiCallTask(request, parser, ctx, this.maxRequests);
        enqueue(ctx, task);
    }
}
