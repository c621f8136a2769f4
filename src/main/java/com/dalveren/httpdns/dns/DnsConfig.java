package com.dalveren.httpdns.dns;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.dalveren.httpdns.listener.ApmListener;
import com.dalveren.httpdns.listener.DnsResultListener;
import com.dalveren.httpdns.storage.DnsStorage;

public class DnsConfig {

    public String appName = "shopee";
    // dns的域名
    public final List<String> hosts = Collections.synchronizedList(new ArrayList<String>());

    public ApmListener resolveListener;
    // 存储
    public DnsStorage storage;
    // server的域名
    public String serverHost;
    // 结果回调
    public DnsResultListener resultListener;
    public String accessKey;
    public String deviceFingerprint;
    public String userToken;
    // 最后更新时间
    public long lastUpdateTime = 0;
    // dns解析是否开启
    public boolean enabled;
    // the region and the user id the app resolves for
    public String country;
    public String openId;
    // total HTTP time above which the app counts a request as slow
    public long httpTotalTimeThreshold;
}
