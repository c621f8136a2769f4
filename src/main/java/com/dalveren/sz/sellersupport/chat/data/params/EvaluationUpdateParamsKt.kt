/*
 * Wraps the JSON from EvaluationUpdateParams.toJson() in an OkHttp request body typed
 * application/json with UTF-8.
 */
@file:JvmName("EvaluationUpdateParamsKt")

package com.dalveren.sz.sellersupport.chat.data.params

import okhttp3.MediaType
import okhttp3.RequestBody

fun EvaluationUpdateParams.toRequestBody(): RequestBody =
        RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), toJson())
