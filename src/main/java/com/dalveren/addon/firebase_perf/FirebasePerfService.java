/*
 * Declares five operations that return ApiResponse results. It also nests a Factory that creates
 * an implementation from a Context.
 */
package com.dalveren.addon.firebase_perf;

import android.content.Context;

import com.dalveren.addon.common.ApiResponse;
import com.dalveren.addon.common.Jsonable;
import com.dalveren.addon.firebase_perf.proto.PutAttributeRequest;
import com.dalveren.addon.firebase_perf.proto.PutFirebaseTraceMetricRequest;
import com.dalveren.addon.firebase_perf.proto.StartFirebaseTraceRequest;
import com.dalveren.addon.firebase_perf.proto.StartFirebaseTraceResponse;
import com.dalveren.addon.firebase_perf.proto.StopFirebaseTraceRequest;

public interface FirebasePerfService {
   ApiResponse<Jsonable> startTrace(PutFirebaseTraceMetricRequest request);

   /**
    * This is the only operation that takes no request argument.
    */
   ApiResponse<Jsonable> stopTrace();

   ApiResponse<Jsonable> updateTrace(StopFirebaseTraceRequest request);

   /**
    * This is the only operation whose payload is typed as StartFirebaseTraceResponse; the others
    * return a Jsonable payload.
    */
   ApiResponse<StartFirebaseTraceResponse> getNetworkMetrics(StartFirebaseTraceRequest request);

   ApiResponse<Jsonable> getConfig(PutAttributeRequest request);

   public interface Factory {
      FirebasePerfService create(Context context);
   }
}
