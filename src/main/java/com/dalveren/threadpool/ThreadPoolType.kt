package com.dalveren.threadpool

/** The pool kinds, under the name the app code uses. */
typealias ThreadPoolType = PoolType
