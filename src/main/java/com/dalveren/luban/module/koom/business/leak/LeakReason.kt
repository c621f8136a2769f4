package com.dalveren.luban.module.koom.business.leak

/** Why an object is watched for a leak; reason() goes into its report id. */
interface LeakReason {

    fun reason(): String
}
