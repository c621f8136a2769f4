package com.dalveren.diskusagemanager.data

// 这个用来存用到磁盘的业务信息
data class Mapping(
    val featureName: String,
    val directories: List<String>
)
